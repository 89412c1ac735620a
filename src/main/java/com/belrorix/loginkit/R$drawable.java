/*
 * Android resource ids for the login button's background and ghost drawables.
 */
package com.belrorix.loginkit;

public final class R$drawable {
    public static final int snap_connect_login_button_background = 2131232211;
    public static final int snap_connect_login_button_ghost = 2131232212;

    private R$drawable() {
    }
}
