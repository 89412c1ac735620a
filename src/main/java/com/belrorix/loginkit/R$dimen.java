/*
 * Integer Android resource ids for the login button's height, paddings, icon padding, text size
 * and spinner size; the private constructor prevents instantiation.
 */
package com.belrorix.loginkit;

public final class R$dimen {
    public static final int snap_connect_login_button_height = 2131166324;
    public static final int snap_connect_login_button_icon_padding = 2131166325;
    public static final int snap_connect_login_button_padding_end = 2131166326;
    public static final int snap_connect_login_button_padding_start = 2131166327;
    public static final int snap_connect_login_button_text_size = 2131166328;
    public static final int snap_connect_login_spinner_size = 2131166329;

    private R$dimen() {
    }
}
