/*
 * Supplies Step2Task1ViewModel to a ViewModelProvider, passing it the analytics, growth plan code
 * and streak helpers held by the factory.
 */
package gartevo.sketchar.growthplan.step2.task1

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.streak.StreakHelper

class Step2Task1ViewModelFactory(
    private val analyticsHelper: AnalyticsTracker,
    private val growthPlanCodeHelper: GrowthPlanCodeHelper,
    private val streakHelper: StreakHelper,
) :
    ViewModelProvider.Factory {

    /**
     * Returns a new model cast unchecked to T, whatever modelClass is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return Step2Task1ViewModel(analyticsHelper, growthPlanCodeHelper, streakHelper) as T
    }
}
