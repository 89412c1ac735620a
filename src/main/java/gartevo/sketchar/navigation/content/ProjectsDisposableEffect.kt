/*
 * A Compose disposable effect that calls the projects view model's onLifecycleResume each time the
 * lifecycle owner reaches ON_RESUME, for as long as the effect stays in composition.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import gartevo.sketchar.projects.ProjectsViewModel

internal class ProjectsDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: ProjectsViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.onLifecycleResume()
            }
        }
        // The observer is registered each time the effect enters composition. The owner and
        // observer are then handed to the returned disposable, which Compose disposes when the
        // effect leaves composition or its keys change.
        lifecycleOwner.lifecycle.addObserver(observer)
        return LifecycleObserverDisposable(lifecycleOwner, observer)
    }
}
