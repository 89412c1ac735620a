package gartevo.sketchar.projects

import gartevo.sketchar.base.logDebug

internal suspend fun deleteProjectsAndMediasSuspend(viewModel: ProjectsViewModel) {
    logDebug("GalleryDbCheck", "start6")
    // All five sources reload their current page instead of restarting at page zero.
    viewModel.projectSource.reloadCurrentPage()
    viewModel.mediaSourceVideo.reloadCurrentPage()
    viewModel.mediaSourceG.reloadCurrentPage()
    viewModel.mediaSourceAR.reloadCurrentPage()
    viewModel.mediaSourceVR.reloadCurrentPage()
}
