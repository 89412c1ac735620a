/*
 * Public login API: starting login or authorization, logging out, refreshing the access token,
 * reporting login state, and managing state callbacks.
 */
package com.belrorix.loginkit;

import gartevo.sketchar.account.AccountLoginKitCallback;
import gartevo.sketchar.account.EmptyLoginCallback;

public interface LoginService {
    void login(LoginStatusCallback callback);

    void loginWithOptions(AccountLoginKitCallback options);

    void authorize(EmptyLoginCallback emptyLoginCallback);

    void logout();

    void refreshAccessToken(TokenCallback callback);

    boolean isLoggedIn();

    /**
     * Overloaded for LoginStateCallback and LoginStatusCallback; each add has a matching remove
     * that takes the same type.
     */
    void addLoginStateCallback(LoginStateCallback callback);

    void removeLoginStateCallback(LoginStateCallback callback);

    void addLoginStateCallback(LoginStatusCallback callback);

    void removeLoginStateCallback(LoginStatusCallback callback);
}
