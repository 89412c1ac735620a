/*
 * Renders PlanTabBar for the "feed" page with a listener that ignores every event.
 */
package gartevo.sketchar.main.ui

import androidx.compose.runtime.Composable

@Composable
fun PlanTabbarFeedContent() {
    // Each override below is empty, so any event PlanTabBar reports through the listener is
    // dropped.
    PlanTabBar(
        page = "feed",
        onTabbarEventsListener = object : OnTabbarEventsListener {
            override fun onTabClickListener(tabName: String) {}
            override fun onLimitedOfferClick() {}
            override fun onShowMoodToDrawClick(isOpened: Boolean) {}
            override fun onMoodElementClickListener(moodId: Long, analyticsName: String) {}
        }
    )
}
