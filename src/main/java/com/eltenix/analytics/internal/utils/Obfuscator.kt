/*
 * Returns a copy of the string with every character raised by one code unit, so "ab" becomes "bc".
 */
package com.eltenix.analytics.internal.utils

internal fun String.offsetCharacterByOne(): String {
    return this.map { char ->
        char.plus(1)
    }.joinToString("")
}
