/*
 * Logs a debug marker, then reloads the current page of the project source and of each of the four
 * media sources, in that order.
 */
package gartevo.sketchar.projects

import gartevo.sketchar.base.logDebug
import gartevo.sketchar.shared.datalist.reloadCurrentPage

internal suspend fun deleteProjectsAndMediasSuspend(viewModel: ProjectsViewModel) {
    logDebug("GalleryDbCheck", "start6")
    reloadCurrentPage(viewModel.projectSource)
    reloadCurrentPage(viewModel.mediaSourceT)
    reloadCurrentPage(viewModel.mediaSourceG)
    reloadCurrentPage(viewModel.mediaSourceAR)
    reloadCurrentPage(viewModel.mediaSourceVR)
}
