/*
 * Emits ClearSelection into the projects view model's event flow, suspending while that emit
 * suspends.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.projects.ProjectEvent
import gartevo.sketchar.projects.ProjectsViewModel

private suspend fun ProjectsSuspendEmitter(viewModel: ProjectsViewModel) {
    val event = ProjectEvent.ClearSelection
    viewModel.projectsEvents.emit(event)
}
