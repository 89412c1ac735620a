/*
 * Draws the hub's bottom bar from state the navigation host passes down. The selected tab and
 * visibility arrive as snapshot states, and the tab listener acts on the same back stack the host
 * displays, so a tab tap changes what the host shows.
 */
package gartevo.sketchar.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.main.banner.BannersAdaptyHelper
import gartevo.sketchar.main.banner.LimitedOfferBanner
import gartevo.sketchar.main.ui.TabBarHost
import gartevo.sketchar.ChallengeNavigation.Destination as Tab

/** The hub's tab bar; a tab click goes through [TabSelectListener], the offer banner opens the paywall. */
@Composable
internal fun TabbarContent(
    selectedTab: State<Tab>,
    tabbarVisibility: State<Boolean>,
    backStack: SnapshotStateList<Destination>,
    navigationActions: HubNavigationActions,
    bannersAdaptyHelper: BannersAdaptyHelper,
) {
    // Remembered per back stack and actions object, so recomposition keeps one listener until
    // either changes.
    val listener = remember(backStack, navigationActions) { TabSelectListener(backStack, navigationActions) }
    // The selected tab's value is read here, so a tab change recomposes this function, while
    // visibility is handed over as the State itself.
    TabBarHost(selectedTab.value, tabbarVisibility, listener) {
        // collectAsState subscribes to the controller's flow, so the banner appears or disappears
        // whenever that value changes.
        val bannersVisible by BannerController.bannersVisible.collectAsState()
        if (bannersVisible) {
            LimitedOfferBanner(
                bannersAdaptyHelper.smallBannerState,
                modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 9.dp),
                onClick = { navigationActions.openPaywall(37) },
            )
        }
    }
}
