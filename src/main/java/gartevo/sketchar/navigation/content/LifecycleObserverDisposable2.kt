package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.E
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable2(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: E,
) : DisposableEffectResult {
    /**
     * Runs when the enclosing DisposableEffect leaves composition or its keys change, passing the
     * same observer back.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.d(observer)
    }
}
