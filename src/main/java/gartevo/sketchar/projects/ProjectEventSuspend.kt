/*
 * Shows the centre loader with progress reset to 0, then opens the ExportProject event's project
 * file.
 */
package gartevo.sketchar.projects

internal suspend fun projectEventSuspend(viewModel: ProjectsViewModel, event: ProjectEvent) {
    viewModel.isLoadingInCenter.value = true
    viewModel.mutableProgressFlow.emit(0)
    val projectId = (event as ProjectEvent.ExportProject).id
    viewModel.openProjectHelper.openProjectFile(projectId)
}
