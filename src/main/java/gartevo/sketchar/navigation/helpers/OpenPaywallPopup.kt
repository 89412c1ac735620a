/*
 * Sends NavAction.Paywall with from set to 4 through the helper's contentResolver.
 */
package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.navigation.NavAction

suspend fun OpenPaywallPopup(helper: PopupManagerHelper) {
    helper.contentResolver.handleNavigationEvent(NavAction.Paywall(from = 4))
}
