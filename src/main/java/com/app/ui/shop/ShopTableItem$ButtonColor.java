package com.app.ui.shop;

public enum ShopTableItem$ButtonColor
{

    RED(0),
    BLUE(1),
    GREEN(2);

    private ShopTableItem$ButtonColor(int color)
    {
        this.color = color;
    }

    public final int getColor()
    {
        return color;
    }

    /**
     * The numeric codes 0..2 follow declaration order and are only exposed through getColor.
     */
    private final int color;
}
