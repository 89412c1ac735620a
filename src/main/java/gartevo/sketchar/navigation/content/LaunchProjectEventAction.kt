/*
 * Click action that, when invoked, starts a coroutine in the activity's lifecycle scope to hand
 * the stored event and view model to ProjectOpenedHandler. invoke returns at once, and the
 * coroutine is cancelled when the activity's lifecycle is destroyed.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectsViewModel

internal class LaunchProjectEventAction(
    private val activity: BaseBaseActivity,
    private val event: ProjectEvent,
    private val viewModel: ProjectsViewModel,
) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            ProjectOpenedHandler(
                activity = activity,
                event = event,
                viewModel = viewModel,
            )
        }
    }
}
