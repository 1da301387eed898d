/*
 * Holds named int constants whose values rise by exactly one per line, from 2130837504 on the
 * first name to 2130837599 on the last. That gives 96 distinct values with no gaps and no repeats.
 * The names are in sorted order, so sorting by name and sorting by value give the same sequence.
 * The class has no state and no behaviour of its own.
 */
package com.talbevan.bestpoker;

/**
 * The class is final and has only static constants, so it is never extended and needs no instance.
 * Each field is a compile-time constant, so Java copies its value into every class that reads it
 * when that class is compiled. Changing a number here does not reach already compiled callers
 * until they are rebuilt.
 */
public final class DrawableIds
{

    /**
     * This is the lowest value in the table. Every later constant equals this value plus its
     * distance in lines from here: bluegrad is 2130837505 and chatpanels is 2130837506.
     */
    public static final int best_icon = 2130837504;
    public static final int bluegrad = 2130837505;
    public static final int chatpanels = 2130837506;
    /**
     * The com_facebook_ block spans 2130837507 to 2130837537, 31 consecutive values. It is ordered
     * by name within the block, so button_check comes before button_check_off, which comes before
     * button_check_on.
     */
    public static final int com_facebook_button_check = 2130837507;
    public static final int com_facebook_button_check_off = 2130837508;
    public static final int com_facebook_button_check_on = 2130837509;
    public static final int com_facebook_button_grey_focused = 2130837510;
    public static final int com_facebook_button_grey_normal = 2130837511;
    public static final int com_facebook_button_grey_pressed = 2130837512;
    public static final int com_facebook_close = 2130837513;
    public static final int com_facebook_icon = 2130837514;
    public static final int com_facebook_list_divider = 2130837515;
    public static final int com_facebook_list_section_header_background = 2130837516;
    public static final int com_facebook_loginbutton_blue = 2130837517;
    public static final int com_facebook_loginbutton_blue_focused = 2130837518;
    public static final int com_facebook_loginbutton_blue_normal = 2130837519;
    public static final int com_facebook_loginbutton_blue_pressed = 2130837520;
    public static final int com_facebook_loginbutton_silver = 2130837521;
    public static final int com_facebook_logo = 2130837522;
    public static final int com_facebook_picker_item_background = 2130837523;
    public static final int com_facebook_picker_list_focused = 2130837524;
    public static final int com_facebook_picker_list_longpressed = 2130837525;
    public static final int com_facebook_picker_list_pressed = 2130837526;
    public static final int com_facebook_picker_list_selector = 2130837527;
    public static final int com_facebook_picker_list_selector_background_transition = 2130837528;
    public static final int com_facebook_picker_list_selector_disabled = 2130837529;
    public static final int com_facebook_picker_top_button = 2130837530;
    public static final int com_facebook_place_default_icon = 2130837531;
    public static final int com_facebook_profile_default_icon = 2130837532;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837533;
    public static final int com_facebook_profile_picture_blank_square = 2130837534;
    public static final int com_facebook_top_background = 2130837535;
    public static final int com_facebook_top_button = 2130837536;
    public static final int com_facebook_usersettingsfragment_background_gradient = 2130837537;
    /**
     * The common_signin_btn_ block covers 2130837538 to 2130837561, 24 values, with the icon names
     * before the text names. Most of these names pair a state (disabled, focus, normal, pressed)
     * with dark or light. Variants differ only in their suffix, so a wrong suffix still yields a
     * valid but different id.
     */
    public static final int common_signin_btn_icon_dark = 2130837538;
    public static final int common_signin_btn_icon_disabled_dark = 2130837539;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837540;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837541;
    public static final int common_signin_btn_icon_disabled_light = 2130837542;
    public static final int common_signin_btn_icon_focus_dark = 2130837543;
    public static final int common_signin_btn_icon_focus_light = 2130837544;
    public static final int common_signin_btn_icon_light = 2130837545;
    public static final int common_signin_btn_icon_normal_dark = 2130837546;
    public static final int common_signin_btn_icon_normal_light = 2130837547;
    public static final int common_signin_btn_icon_pressed_dark = 2130837548;
    public static final int common_signin_btn_icon_pressed_light = 2130837549;
    public static final int common_signin_btn_text_dark = 2130837550;
    public static final int common_signin_btn_text_disabled_dark = 2130837551;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837552;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837553;
    public static final int common_signin_btn_text_disabled_light = 2130837554;
    public static final int common_signin_btn_text_focus_dark = 2130837555;
    public static final int common_signin_btn_text_focus_light = 2130837556;
    public static final int common_signin_btn_text_light = 2130837557;
    public static final int common_signin_btn_text_normal_dark = 2130837558;
    public static final int common_signin_btn_text_normal_light = 2130837559;
    public static final int common_signin_btn_text_pressed_dark = 2130837560;
    public static final int common_signin_btn_text_pressed_light = 2130837561;
    public static final int fresh_icon = 2130837562;
    public static final int ic_launcher = 2130837563;
    /**
     * There are four ic_plusone_ sizes (medium, small, standard, tall), each ending in
     * _off_client, at 2130837564 to 2130837567.
     */
    public static final int ic_plusone_medium_off_client = 2130837564;
    public static final int ic_plusone_small_off_client = 2130837565;
    public static final int ic_plusone_standard_off_client = 2130837566;
    public static final int ic_plusone_tall_off_client = 2130837567;
    public static final int levelprogress = 2130837568;
    public static final int lobby_big_icon_select_table = 2130837569;
    public static final int messagegrounds = 2130837570;
    public static final int nickground = 2130837571;
    public static final int notificationground = 2130837572;
    /**
     * The p1280x720_lobby_images_ block holds eleven values, 2130837573 to 2130837583. Its
     * select_table entry is a different constant from lobby_big_icon_select_table at 2130837569,
     * so the two names give different ids. Code must use these names exactly as spelled here.
     */
    public static final int p1280x720_lobby_images_lobby_big_icon_anchivement = 2130837573;
    public static final int p1280x720_lobby_images_lobby_big_icon_help = 2130837574;
    public static final int p1280x720_lobby_images_lobby_big_icon_market = 2130837575;
    public static final int p1280x720_lobby_images_lobby_big_icon_most_riches = 2130837576;
    public static final int p1280x720_lobby_images_lobby_big_icon_profile = 2130837577;
    public static final int p1280x720_lobby_images_lobby_big_icon_quickgame = 2130837578;
    public static final int p1280x720_lobby_images_lobby_big_icon_select_table = 2130837579;
    public static final int p1280x720_lobby_images_lobby_big_icon_shootout = 2130837580;
    public static final int p1280x720_lobby_images_lobby_big_icon_sng = 2130837581;
    public static final int p1280x720_lobby_images_lobby_big_icon_star_rating = 2130837582;
    public static final int p1280x720_lobby_images_lobby_big_icon_weektournament = 2130837583;
    public static final int poker_alt_icon = 2130837584;
    public static final int poker_icon = 2130837585;
    public static final int powered_by_google_dark = 2130837586;
    public static final int powered_by_google_light = 2130837587;
    public static final int progressbar = 2130837588;
    public static final int progresscustom = 2130837589;
    /**
     * push and its six push-prefixed variants occupy 2130837590 to 2130837596, in sorted order.
     */
    public static final int push = 2130837590;
    public static final int pushachivement = 2130837591;
    public static final int pushdaylibonus = 2130837592;
    public static final int pushprofile = 2130837593;
    public static final int pushshootout = 2130837594;
    public static final int pushshop = 2130837595;
    public static final int pushsitngo = 2130837596;
    public static final int splash = 2130837597;
    public static final int stroke = 2130837598;
    /**
     * This is the highest value. Because every value is a plain int, the compiler accepts any of
     * these constants wherever an int is expected, so mixing them with other kinds of int ids goes
     * unchecked.
     */
    public static final int transparent = 2130837599;
}
