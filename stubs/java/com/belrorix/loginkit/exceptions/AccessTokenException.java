// Stand-in for the renamed Snap Login Kit (com.belrorix.loginkit), which no registry serves: the
// failure of an access-token request.
package com.belrorix.loginkit.exceptions;

public class AccessTokenException extends LoginException {
    public AccessTokenException(String message) {
        super(message);
    }
}
