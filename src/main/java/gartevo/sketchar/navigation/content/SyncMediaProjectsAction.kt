/*
 * Action that calls BaseApplication.syncMedia for the activity, passing as the second argument a
 * ProjectsLaunchAction built from the same activity and projects view model.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.projects.ProjectsViewModel

private class SyncMediaProjectsAction(private val activity: BaseBaseActivity, private val viewModel: ProjectsViewModel) : () -> Unit {
    override fun invoke() = run {
        BaseApplication.syncMedia(activity, ProjectsLaunchAction(activity, viewModel))
    }
}
