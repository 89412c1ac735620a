/*
 * Reloads the project source and all four media sources from page 0, one after another.
 */
package gartevo.sketchar.projects

internal suspend fun initLocalUserSuspend(viewModel: ProjectsViewModel) {
    viewModel.projectSource.reload(0)
    viewModel.mediaSourceT.reload(0)
    viewModel.mediaSourceG.reload(0)
    viewModel.mediaSourceAR.reload(0)
    viewModel.mediaSourceVR.reload(0)
}
