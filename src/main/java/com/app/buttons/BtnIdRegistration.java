/*
 * Assigns registration buttons ids 1 through 4, the same numbers as the first BtnIdLobbi
 * constants.
 */
package com.app.buttons;

public enum BtnIdRegistration
{
    btn_next_stage(1),
    btn_quit_popup(2),
    btn_country_select(3),
    btn_birthday_select(4);

    private final int id;

    BtnIdRegistration(int id)
    {
        this.id = id;
    }

    public final int getId()
    {
        return this.id;
    }
}
