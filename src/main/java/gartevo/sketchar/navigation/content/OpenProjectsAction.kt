/*
 * Click callback that calls BaseApplication.syncZip with the activity and a LaunchProjectsLoad
 * built from that activity and the projects view model.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.projects.ProjectsViewModel

internal class OpenProjectsAction(
    private val activity: BaseBaseActivity,
    private val viewModel: ProjectsViewModel,
) : () -> Unit {

    override fun invoke() {
        BaseApplication.syncZip(activity, LaunchProjectsLoad(activity, viewModel))
    }
}
