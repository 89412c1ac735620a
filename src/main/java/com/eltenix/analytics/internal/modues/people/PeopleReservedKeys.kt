/*
 * Lists the reserved people keys; contains returns the entry whose value equals the key ignoring
 * case, or null.
 */
package com.eltenix.analytics.internal.modues.people

internal enum class PeopleReservedKeys(val value: String) {
    Cheater("cheater"),
    Tester("tester");

    companion object {
        fun contains(key: String): PeopleReservedKeys? {
            values().forEach {
                if (it.value.equals(key, true)) {
                    return it
                }
            }
            return null
        }
    }
}
