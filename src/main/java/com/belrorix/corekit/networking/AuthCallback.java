/*
 * Callback receiving either an access token or the TokenErrorType explaining the failure.
 */
package com.belrorix.corekit.networking;

public interface AuthCallback {
    void onSuccess(String accessToken);
    void onError(TokenErrorType errorType);
}
