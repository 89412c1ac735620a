package gartevo.sketchar.projects.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import gartevo.sketchar.projects.ProjectEvent

/**
 * Effect body for DisposableEffect that sends ProjectEvent.ClearSelection (the view model re-reads
 * the sync status) on every ON_RESUME and ignores all other lifecycle events.
 */
class UiEventObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val onUiEvent: (ProjectEvent) -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    onUiEvent.invoke(ProjectEvent.ClearSelection)
                }
                else -> Unit
            }
        }

        // If the owner is already resumed, adding the observer replays ON_RESUME at once, so the
        // event is sent immediately.
        lifecycleOwner.lifecycle.addObserver(observer)

        // The observer is removed again when the effect leaves the composition
        return LifecycleObserverDisposable(
            lifecycleOwner,
            observer
        )
    }
}
