/*
 * When called, starts a coroutine on the activity's lifecycle scope that runs RefreshVrCoroutine
 * for the view model, so the work is cancelled if that lifecycle is destroyed first.
 */
package gartevo.sketchar.navigation.content

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.projects.ProjectsViewModel

/** Launches a VR refresh on the Activity lifecycle scope. */
internal class LaunchProjectsRefresh(
    private val activity: BaseBaseActivity,
    private val viewModel: ProjectsViewModel,
) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            RefreshVrCoroutine(viewModel).invoke()
        }
    }
}
