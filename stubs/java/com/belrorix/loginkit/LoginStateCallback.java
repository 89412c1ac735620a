// Stand-in for the renamed Snap Login Kit (com.belrorix.loginkit), which no registry serves: the
// listener of sign-in state changes.
package com.belrorix.loginkit;

import com.belrorix.loginkit.exceptions.LoginException;

public interface LoginStateCallback {
    void onStart();

    void onSuccess(String userData);

    void onFailure(LoginException exception);

    void onLogout();
}
