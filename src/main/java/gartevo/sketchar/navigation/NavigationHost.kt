package gartevo.sketchar.navigation

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.main.banner.BannersAdaptyHelper
import gartevo.sketchar.navigation.helpers.PopupState
import gartevo.sketchar.ChallengeNavigation.Destination as Tab

/** The hub's navigation root: the back stack's display, the tab bar, the loader and the popups. */
object NavigationHost {

    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    fun setupNavigation(
        contentResolver: NavigationEventHandler,
        loaderInCenter: MutableState<Boolean>,
        navigationActions: HubNavigationActions,
        bannersAdaptyHelper: BannersAdaptyHelper,
        backStack: SnapshotStateList<Destination>,
        popupHelper: PopupState,
    ) {
        // As in MainPage: the tab bar is hidden only while Streak is on top, and the selected tab
        // is the one of the root entry (an empty stack counts as the hub).
        val tabbarVisibility = remember(backStack) { derivedStateOf { backStack.lastOrNull() !is Destination.Streak } }
        val selectedTab = remember(backStack) {
            derivedStateOf {
                when (backStack.firstOrNull()) {
                    is Destination.Collab, is Destination.Collab2, Destination.Gallery -> Tab.COLLAB
                    Destination.Home -> Tab.FEED
                    is Destination.School -> Tab.COURSES
                    else -> Tab.HUB
                }
            }
        }
        val content = remember(backStack, contentResolver, navigationActions, popupHelper) {
            NavHostContent(
                tabbarVisibility, loaderInCenter, backStack, contentResolver, selectedTab,
                navigationActions, bannersAdaptyHelper, popupHelper
            )
        }
        SharedTransitionLayout { content(this) }
    }
}
