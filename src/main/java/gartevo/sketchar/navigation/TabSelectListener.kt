/*
 * Handles a bottom-tab choice by replacing the top of the back stack with that tab's root
 * destination while keeping the first entry in place. Picking COURSES also starts loading the
 * learn paywall. Once it loads, its result goes through PurchaseResultListener, using the value of
 * boughtState at that moment.
 */
package gartevo.sketchar.navigation

import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.ChallengeNavigation.Destination as TabDestination
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.boughtState
import gartevo.sketchar.purchase.PaywallFragment
import gartevo.sketchar.navigation.Destination

class TabSelectListener(
    private val backStack: SnapshotStateList<Destination>,
    private val navigationActions: HubNavigationActions
) : (TabDestination) -> Unit {
    override fun invoke(tabName: TabDestination) {
        // Choosing courses also starts loading the learn paywall; once loaded it goes to
        // PurchaseResultListener, with whether the user has bought.
        if (tabName == TabDestination.COURSES) PaywallFragment.loadLearnMainPaywall {
            PurchaseResultListener(navigationActions)(boughtState.value)
        }
        // At most one entry is removed, and only when there are two or more. For example, [Home,
        // Story] becomes [Home], while a lone [Home] stays, so the root is kept and the new tab
        // goes above it.
        if (backStack.size > 1) {
            backStack.removeLast()
        }
        // Then add the new tab
        backStack.add(
            when (tabName) {
                TabDestination.FEED -> Destination.Home
                TabDestination.HUB -> Destination.Inbox
                // School and Collab2 are constructed anew on each choice, so repeated picks push
                // fresh keys.
                TabDestination.COURSES -> Destination.School()
                TabDestination.COLLAB -> Destination.Collab2()
                // PAYWALL has no screen of its own here and lands on Inbox, the same as HUB.
                TabDestination.PAYWALL -> Destination.Inbox
            }
        )
        TimberLogger.logDebug("NavDisplay", "listener $backStack")
    }
}
