/*
 * Adapts an activity and a projects view model into a plain no-argument callback. Each call starts
 * a new coroutine, so repeated calls can run side by side rather than queue.
 */
package gartevo.sketchar.navigation.content

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.projects.ProjectsViewModel

/**
 * Launches the projects coroutine in the activity's lifecycle scope.
 */
internal class ClearProjectSelectionAction(
    private val activity: BaseBaseActivity,
    private val viewModel: ProjectsViewModel
) : () -> Unit {
    override fun invoke() {
        // The coroutine is cancelled when the activity is destroyed, because lifecycleScope is
        // tied to the activity's lifecycle.
        activity.lifecycleScope.launch { 
            ClearProjectSelectionCoroutine(viewModel) 
        }
    }
}
