/*
 * Starts loading projects in a coroutine tied to the activity's lifecycle, so the load is
 * cancelled when that lifecycle ends.
 */
package gartevo.sketchar.navigation.content

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.projects.ProjectsViewModel

/** Launches the projects load in the activity's lifecycle scope. */
internal class LaunchProjectsLoad(
    private val activity: BaseBaseActivity,
    private val viewModel: ProjectsViewModel,
) : Function0<Unit> {
    override fun invoke() {
        // invoke returns at once while the load runs asynchronously.
        activity.lifecycleScope.launch {
            viewModel.loadProjects()
        }
    }
}
