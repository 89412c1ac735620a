/*
 * Android resource id of the login button's text string.
 */
package com.belrorix.loginkit;

public final class R$string {
    public static final int snap_connect_login_button_text = 2131953402;

    private R$string() {
    }
}
