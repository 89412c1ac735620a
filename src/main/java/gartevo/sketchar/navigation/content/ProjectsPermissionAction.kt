/*
 * Click handler that passes BaseApplication.runAction the activity together with a
 * ProjectsRefreshAction built for the same activity and view model. Whether and when the refresh
 * runs is decided inside runAction.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.projects.ProjectsViewModel

internal class ProjectsPermissionAction(private val activity: BaseBaseActivity, private val viewModel: ProjectsViewModel) :
    () -> Unit {
    override fun invoke() {
        BaseApplication.runAction(
            this.activity,
            ProjectsRefreshAction(this.activity, this.viewModel)
        )
    }
}
