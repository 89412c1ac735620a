/*
 * Declares callbacks for tab bar clicks; PlanTabBar takes an implementation of this interface.
 */
package gartevo.sketchar.main.ui

interface OnTabbarEventsListener {
    fun onTabClickListener(tabName: String)
    fun onLimitedOfferClick()
    fun onShowMoodToDrawClick(isOpened: Boolean)
    fun onMoodElementClickListener(moodId: Long, analyticsName: String)
}
