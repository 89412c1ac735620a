package gartevo.sketchar.navigation.content

import gartevo.sketchar.base.Logger2
import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectsViewModel

/** Logs a VR refresh and emits [ProjectEvent.ClearSelection] to the projects view model. */
internal class RefreshVrCoroutine(
    private val viewModel: ProjectsViewModel,
) {
    suspend operator fun invoke() {
        Logger2.logDebug("onVRRefresh", "3")
        // Logged before emitting, so the debug line appears even while emit is still suspended.
        viewModel.projectsEvents.emit(ProjectEvent.ClearSelection)
    }
}
