/*
 * Android view ids for the login button's loading icon and text button.
 */
package com.belrorix.loginkit;

public final class R$id {
    public static final int snap_connect_login_loading_icon = 2131362991;
    public static final int snap_connect_login_text_button = 2131362992;

    private R$id() {
    }
}
