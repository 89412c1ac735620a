/*
 * Shows the centre loader, then opens the project the event names.
 */
package gartevo.sketchar.projects

internal suspend fun deleteProjectSuspend(viewModel: ProjectsViewModel, event: ProjectEvent) {
    viewModel.isLoadingInCenter.value = true
    // Any event other than ShareProject fails this cast.
    val projectId = (event as ProjectEvent.ShareProject).id
    viewModel.openProjectHelper.openProject(projectId)
}
