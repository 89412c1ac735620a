/*
 * Reloads the current page of the view model's public data source.
 */
package gartevo.sketchar.profile

import gartevo.sketchar.shared.datalist.reloadCurrentPage

class UpdateListsLambda(private val model: ProfileViewModel) {
    suspend operator fun invoke() {
        reloadCurrentPage(model.publicSource)
    }
}
