/*
 * Holds two composable lambdas, built once through f with fixed keys and shared by every caller.
 */
package androidx.compose.foundation.contextmenu

import androidx.compose.runtime.internal.f

/**
 * Composable lambdas of this package, created once.
 */
object c {
    @JvmField
    val b = f(-1571120048, false, a_2())

    @JvmField
    val c = f(-1455401925, false, b_2(0))
}
