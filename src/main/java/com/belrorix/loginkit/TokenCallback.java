/*
 * Receives the token, or a TokenException, from a token request such as
 * LoginService.refreshAccessToken.
 */
package com.belrorix.loginkit;

import com.belrorix.loginkit.exceptions.TokenException;

public interface TokenCallback {
    void onSuccess(String accessToken);

    void onError(TokenException exception);

}
