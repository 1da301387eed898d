package com.app.ui.message;

import android.view.View;

/**
 * Описание кнопки сообщения: текст, цвет, ширина и слушатель нажатия
 */
public class ButtonInfo {
    private final String text;
    private final buttonType type;
    private final View.OnClickListener listener;
    private int width;

    public ButtonInfo(String text, buttonType type, View.OnClickListener listener) {
        this.text = text;
        this.type = type;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public buttonType getType() {
        return type;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    /**
     * Width in pixels; the popup sets it before MessageButton.setButtonInfo reads it.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Тип (цвет) кнопки, которая будет отображена на сообщении
     */
    public enum buttonType {
        /**
         * Any value other than BLUE makes MessageButton load the red images.
         */
        BLUE,
        RED;
    }
}
