/*
 * Creates the collab view model for one fixed contest id, passing the shared database, API,
 * leaders and banner helpers straight through to its constructor.
 */
package gartevo.sketchar.collab.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Singleton
import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.main.banner.BannersAdaptyHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

@Singleton
class CollabViewModelFactory(
    private val databaseHelper: SketchARDatabaseHelper,
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val contestId: Long,
    private val leadersHelper: LeadersHelper,
    private val bannersAdaptyHelper: BannersAdaptyHelper
) :
    ViewModelProvider.Factory {
    /**
     * modelClass is ignored and a CollabViewModel is always built, so the unchecked cast only
     * holds when the caller asks for that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The argument order here differs from this class's own constructor: the API comes first,
        // then the database.
        @Suppress("UNCHECKED_CAST")
        return CollabViewModel(
            sketchARApiKotlin,
            databaseHelper,
            contestId,
            leadersHelper,
            bannersAdaptyHelper
        ) as T
    }
}
