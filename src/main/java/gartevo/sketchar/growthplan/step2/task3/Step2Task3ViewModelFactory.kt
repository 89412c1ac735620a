/*
 * Gives ViewModelProvider a Step2Task3ViewModel built from the analytics, growth-plan code and
 * streak helpers that the factory holds.
 */
package gartevo.sketchar.growthplan.step2.task3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.streak.StreakHelper

class Step2Task3ViewModelFactory(
    private val analyticsHelper: AnalyticsTracker,
    private val growthPlanCodeHelper: GrowthPlanCodeHelper,
    private val streakHelper: StreakHelper,
) : ViewModelProvider.Factory {
    /**
     * The unchecked cast never consults modelClass, so the same view model type comes back for
     * every request.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        Step2Task3ViewModel(analyticsHelper, growthPlanCodeHelper, streakHelper) as T
}
