/*
 * Login failure tied to a fixed LoginErrorCode; the exception message is built from that code's
 * name, number, optional extras and text.
 */
package com.belrorix.loginkit.exceptions;

public class AuthorizationException extends LoginException {

    public enum LoginErrorCode {
        UNKNOWN_ERROR(0, "Request failed for an unknown reason. Make sure you follow the setup instructions " +
                "correctly and try again."),
        AUTHORIZATION_FAILURE(1, "OAuth request to Snapchat failed due to an authorization error. " +
                "Please check to ensure your application is using the correct 'OAuth 2.0 Client ID' and has " +
                "followed all the set up instructions correctly. " +
                "If testing on the STAGING environment, ensure that the Snapchat username for whom " +
                "you’re trying to test this feature is in the list of Demo Users on the Snap Kit Developer Portal.")
        ;

        LoginErrorCode(int errorCode, String message) {
            this.code = errorCode;
            this.message = message;
        }

        public final int code;
        public final String message;
        /**
         * Mutable on a shared enum constant, so a value set here appears in every later exception
         * built from that code until it is reset.
         */
        public String extras;
    }

    public AuthorizationException(LoginErrorCode tokenErrorCode) {
        // Extras are read only at construction, so changing them later leaves this message as it
        // is. For example, AUTHORIZATION_FAILURE with null extras gives "Status:
        // AUTHORIZATION_FAILURE, Code: 1, Message: " followed by its text; ", Extras: ..." is
        // added only when extras are non-null.
        super("Status: " +
                tokenErrorCode.name() +
                ", Code: " +
                tokenErrorCode.code +
                (tokenErrorCode.extras != null ? ", Extras: " + tokenErrorCode.extras : "") +
                ", Message: " +
                tokenErrorCode.message);
    }
}
