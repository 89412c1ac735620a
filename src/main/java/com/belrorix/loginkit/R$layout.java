/*
 * Android resource id of the login button layout.
 */
package com.belrorix.loginkit;

public final class R$layout {
    public static final int snap_connect_login_button = 2131558693;

    private R$layout() {
    }
}
