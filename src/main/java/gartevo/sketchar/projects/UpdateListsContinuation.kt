/*
 * Logs a debug marker, then reloads the current page of each of the view model's four media
 * sources in turn.
 */
package gartevo.sketchar.projects

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.shared.datalist.reloadCurrentPage

internal suspend fun ProjectsViewModel.updateListsAll() {
    TimberLogger.logDebug("GalleryDbCheck", "start7")
    reloadCurrentPage(mediaSourceT)
    reloadCurrentPage(mediaSourceG)
    reloadCurrentPage(mediaSourceAR)
    reloadCurrentPage(mediaSourceVR)
}
