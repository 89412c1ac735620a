/*
 * Empty utility class with no members.
 */
package com.belrorix.corekit.utils;

public class AppUtils {
}
