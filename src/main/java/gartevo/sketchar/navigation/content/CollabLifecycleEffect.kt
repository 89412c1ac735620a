/*
 * DisposableEffect body that forwards the owner's resume and pause events to CollabViewModel while
 * the effect is active. It registers an observer when the effect starts. The returned
 * LifecycleObserverDisposer removes that same observer when the effect leaves, so no calls arrive
 * after disposal.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import gartevo.sketchar.onecollab.CollabViewModel

class CollabLifecycleEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: CollabViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer =
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> viewModel.onAppResumed()
                    Lifecycle.Event.ON_PAUSE -> viewModel.onAppPaused()
                    else -> {
                        // ignore
                    }
                }
            }
        // Adding an observer to a lifecycle that is already resumed replays the events up to the
        // current state, so onAppResumed can run at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        return LifecycleObserverDisposer(lifecycleOwner, observer)
    }
}
