package com.app.ui.message;

/**
 * Тип (цвет) кнопки, которая будет отображена на сообщении
 */
public enum ButtonInfo$buttonType {
    /**
     * Any value other than BLUE makes MessageButton load the red images.
     */
    BLUE,
    RED;
}
