/*
 * Adapts ProjectsNavigation.openBrushResult to the ClickListener interface. Because the properties
 * are vals, every click makes the same call.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.projects.ProjectsViewModel
import gartevo.sketchar.view.ClickListener

/**
 * Arguments are fixed at construction; onClick forwards them to openBrushResult.
 */
class ProjectOpenAction(
    val activity: BaseBaseActivity,
    val viewModel: ProjectsViewModel,
    val mainFileName: String,
    val projectId: Long,
    val confirmed: Boolean
) : ClickListener {
    override fun onClick() {
        // Nothing is checked here; the stored values reach openBrushResult exactly as given.
        ProjectsNavigation.openBrushResult(activity, viewModel, mainFileName, projectId, confirmed)
    }

}
