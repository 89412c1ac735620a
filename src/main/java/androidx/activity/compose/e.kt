/*
 * Disposes the holder's launcher through b, and throws IllegalStateException if none is set.
 */
package androidx.activity.compose

import androidx.compose.runtime.X

class e(
    @JvmField val a: a_2<*>
) : X {

    override fun dispose() {
        a.a?.b()
            ?: throw IllegalStateException("Launcher has not been initialized")
    }
}
