/*
 * Empty options type with no fields or methods.
 */
package com.belrorix.loginkit;

public class LoginOptions {
}
