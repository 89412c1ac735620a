/*
 * Refreshes the projects list by reloading the current page of the view model's project source.
 */
package gartevo.sketchar.projects

import gartevo.sketchar.shared.datalist.reloadCurrentPage

suspend fun listsUpdater(model: ProjectsViewModel) {
    reloadCurrentPage(model.projectSource)
}
