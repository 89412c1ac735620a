/*
 * Callback that, when invoked, launches a ShowEmptyProjectsCoroutine built from the view model on
 * the activity's lifecycle scope.
 */
package gartevo.sketchar.navigation.content

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.projects.ProjectsViewModel

internal class ProjectsLoadAction(
    private val activity: BaseBaseActivity,
    private val viewModel: ProjectsViewModel
) : () -> Unit {

    override fun invoke() {
        // Because the work runs on lifecycleScope, it is cancelled when the activity is destroyed.
        activity.lifecycleScope.launch {
            ShowEmptyProjectsCoroutine(viewModel).invoke()
        }
    }
}
