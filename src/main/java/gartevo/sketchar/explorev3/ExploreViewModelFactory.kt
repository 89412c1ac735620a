/*
 * Supplies ExploreViewModel to ViewModelProvider, building it from the helpers, APIs, database and
 * event bus handed to the factory's constructor.
 */
package gartevo.sketchar.explorev3

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import gartevo.sketchar.contests.LeadersHelper
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.events.DataUpdateEventBus
import gartevo.sketchar.hints.streak.StreakHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

class ExploreViewModelFactory(
    private val application: Application,
    private val streakHelper: StreakHelper,
    private val sketchARApi: SketchARApi,
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val analyticsHelper: AnalyticsHelper,
    private val db: SketchARDatabaseHelper,
    private val leadersHelper: LeadersHelper,
    private val dataUpdateEventBus: DataUpdateEventBus,
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted: every request gets a new ExploreViewModel, cast unchecked to T,
     * with its constructor arguments in the order shown.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ExploreViewModel(
            streakHelper,
            sketchARApiKotlin,
            analyticsHelper,
            db,
            sketchARApi,
            leadersHelper,
            dataUpdateEventBus
        ) as T
    }
}
