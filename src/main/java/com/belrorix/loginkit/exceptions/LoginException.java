/*
 * Checked base class for the login exceptions; it only passes the message up to Exception.
 */
package com.belrorix.loginkit.exceptions;

public abstract class LoginException extends Exception {
    public LoginException(final String message) {
        super(message);
    }
}
