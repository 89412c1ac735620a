/*
 * Delegates opening the project with this id to the view model's helper.
 */
package gartevo.sketchar.hub

internal suspend fun openProjectCall(viewModel: HubViewModel, projectId: Long) {
    viewModel.openProjectHelper.openProject(projectId)
}
