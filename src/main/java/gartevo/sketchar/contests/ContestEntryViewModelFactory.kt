/*
 * Builds a ContestEntryViewModel for a ViewModelProvider from the API client, stars helper, event
 * bus, analytics helper and database helper passed to the factory.
 */
package gartevo.sketchar.contests

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.events.DataUpdateEventBus
import gartevo.sketchar.profile.stars.StarsHelper
import gartevo.sketchar.server.service.SketchARApiKotlin

class ContestEntryViewModelFactory(
    private val sketchARApi: SketchARApiKotlin,
    private val starsHelper: StarsHelper,
    private val dataUpdateEventBus: DataUpdateEventBus,
    private val analyticsHelper: AnalyticsHelper,
    private val databaseHelper: SketchARDatabaseHelper,
) : ViewModelProvider.Factory {
    /**
     * A ContestEntryViewModel is returned whatever modelClass is asked for. A request for another
     * class fails where the result is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ContestEntryViewModel(sketchARApi, starsHelper, dataUpdateEventBus, analyticsHelper, databaseHelper) as T
    }
}
