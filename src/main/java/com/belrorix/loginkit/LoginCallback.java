/*
 * Login result callback: an access token on success, an AuthorizationException on failure.
 */
package com.belrorix.loginkit;

import com.belrorix.loginkit.exceptions.AuthorizationException;

public interface LoginCallback {
    void onSuccess(String accessToken);

    void onError(AuthorizationException error);
}
