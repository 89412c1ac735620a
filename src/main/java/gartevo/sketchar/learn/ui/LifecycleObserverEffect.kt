/*
 * Passes an observer built from checkedDelegate to lifecycleOwner.lifecycle.a, and returns an
 * object whose dispose passes that same observer to lifecycle.d.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.ui.platform.u2

internal class LifecycleObserverEffect(
    private val lifecycleOwner: androidx.lifecycle.G,
    private val checkedDelegate: androidx.compose.runtime.F0<Boolean>
) : (androidx.compose.runtime.Y) -> androidx.compose.runtime.X {

    /**
     * Each call builds a new observer, so each returned object's dispose pairs only with its own
     * call's observer.
     */
    override fun invoke(disposableEffectScope: androidx.compose.runtime.Y): androidx.compose.runtime.X {
        val observer = u2(checkedDelegate, 6)
        lifecycleOwner.lifecycle.a(observer)
        val owner = lifecycleOwner
        return object : androidx.compose.runtime.X {
            override fun dispose() {
                owner.lifecycle.d(observer)
            }
        }
    }
}
