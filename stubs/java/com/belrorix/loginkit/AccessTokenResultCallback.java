// Stand-in for the renamed Snap Login Kit (com.belrorix.loginkit), which no registry serves: the
// answer to an access-token request.
package com.belrorix.loginkit;

import com.belrorix.loginkit.exceptions.AccessTokenException;

public interface AccessTokenResultCallback {
    void onSuccess(String accessToken);

    void onFailure(AccessTokenException exception);
}
