/*
 * Checked exception for failed token requests, built from one of five TokenErrorCode values whose
 * name, number and text form the exception message.
 */
package com.belrorix.loginkit.exceptions;

public class TokenException extends LoginException {

    public enum TokenErrorCode {
        UNKNOWN_ERROR(0, "Token request failed because of an unknown reason"),
        NETWORK_ERROR(1, "Token request failed because of a network error"),
        REVOKED_SESSION(2, "Token request failed because the Session was likely revoked via Snapchat."),
        NO_REFRESH_TOKEN(3, "Token request failed because the User is considered logged out."),
        BUSY(4, "Token request failed because a refresh is already in progress.")
        ;

        TokenErrorCode(int errorCode, String message) {
            this.code = errorCode;
            this.message = message;
        }

        public final int code;
        public final String message;
        /**
         * Shared by every exception built from the same constant, because each enum constant is a
         * single instance.
         */
        public String extras;
    }


    public TokenException(TokenErrorCode tokenErrorCode) {
        // For example, BUSY with null extras gives "Status: BUSY, Code: 4, Message: Token request
        // failed because a refresh is already in progress."
        super("Status: " +
                tokenErrorCode.name() +
                ", Code: " +
                tokenErrorCode.code +
                (tokenErrorCode.extras != null ? ", Extras: " + tokenErrorCode.extras : "") +
                ", Message: " +
                tokenErrorCode.message);
    }
}
