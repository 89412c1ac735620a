/*
 * Defines a closed set of navigation keys: six singleton objects take no arguments, while three
 * data classes carry a contest state or a start tab and compare equal by that value.
 */
package gartevo.sketchar.navigation

import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.learn.SchoolViewModel
import gartevo.sketchar.onecontest.OneContestState

sealed class NavigationKey {
    object Hub : NavigationKey()
    object Collab : NavigationKey()
    object Streak : NavigationKey()
    object Contest : NavigationKey()
    object CanvasSize : NavigationKey()
    object CreateRoom : NavigationKey()
    data class OneContest(val state: OneContestState) : NavigationKey()
    /**
     * Without an argument, Explore and School start on their FEATURED tab.
     */
    data class Explore(val startTab: ExploreViewModel.Tab = ExploreViewModel.Tab.FEATURED) : NavigationKey()
    data class School(val startTab: SchoolViewModel.LearnTab = SchoolViewModel.LearnTab.FEATURED) : NavigationKey()
}
