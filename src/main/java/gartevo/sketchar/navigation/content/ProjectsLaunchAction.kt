/*
 * A no-argument action that, on each invoke, starts a coroutine in the activity's lifecycle scope
 * to run projectsLaunch on the projects view model, so invoke itself returns at once.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.projects.ProjectsViewModel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ProjectsLaunchAction(
    private val activity: BaseBaseActivity,
    private val viewModel: ProjectsViewModel
) : () -> Unit {

    override fun invoke() {
        activity.lifecycleScope.launch {
            projectsLaunch(viewModel)
        }
    }
}
