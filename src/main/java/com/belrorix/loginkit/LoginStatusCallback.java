/*
 * Adds nothing to LoginCallback; it is a distinct type that LoginService overloads accept.
 */
package com.belrorix.loginkit;

public interface LoginStatusCallback extends LoginCallback {
}
