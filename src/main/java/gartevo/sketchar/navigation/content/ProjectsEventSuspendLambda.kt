/*
 * Suspend callback that first hides the activity's wait indicator and then emits project events
 * chosen by the success flag.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectsViewModel

class ProjectsEventSuspendLambda(
    private val activity: BaseBaseActivity,
    private val success: Boolean,
    private val viewModel: ProjectsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.hideWait()
        // On failure, only ShowTimelapses is emitted and the function returns early. On success,
        // ShowARPhotos is emitted before ReloadAll, in that order, and each emit may suspend.
        if (!success) {
            viewModel.projectsEvents.emit(ProjectEvent.ShowTimelapses)
            return
        }
        viewModel.projectsEvents.emit(ProjectEvent.ShowARPhotos)
        viewModel.projectsEvents.emit(ProjectEvent.ReloadAll)
    }
}
