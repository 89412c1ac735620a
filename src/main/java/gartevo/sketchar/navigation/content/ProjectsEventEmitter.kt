/*
 * Emits ClearSelection into the projects view model's projectsEvents, suspending while emit has to
 * wait.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectsViewModel

private suspend fun ProjectsEventEmitter(viewModel: ProjectsViewModel) {
    viewModel.projectsEvents.emit(ProjectEvent.ClearSelection)
}
