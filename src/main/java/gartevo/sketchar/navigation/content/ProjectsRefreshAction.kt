/*
 * Launches a ProjectsEventCoroutine for the view model in the activity's lifecycle scope and
 * returns at once. The work is cancelled when that lifecycle is destroyed.
 */
package gartevo.sketchar.navigation.content

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.projects.ProjectsViewModel

internal class ProjectsRefreshAction(
    private val activity: BaseBaseActivity,
    private val viewModel: ProjectsViewModel,
) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch { ProjectsEventCoroutine(viewModel).invoke() }
        return
    }
}
