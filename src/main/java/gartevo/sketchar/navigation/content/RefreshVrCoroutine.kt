package gartevo.sketchar.navigation.content

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectsViewModel

/** Logs a VR refresh and emits [ProjectEvent.ClearSelection] to the projects view model. */
internal class RefreshVrCoroutine(
    private val viewModel: ProjectsViewModel,
) {
    suspend operator fun invoke() {
        TimberLogger.logDebug("onVRRefresh", "3")
        // Logged before emitting, so the debug line appears even while emit is still suspended.
        viewModel.projectsEvents.emit(ProjectEvent.ClearSelection)
    }
}
