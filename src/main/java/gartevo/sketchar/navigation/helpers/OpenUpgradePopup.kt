/*
 * Passes NavAction.Upgrade to the helper's contentResolver as a navigation event.
 */
package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.navigation.NavAction

suspend fun OpenUpgradePopup(helper: PopupManagerHelper) {
    helper.contentResolver.handleNavigationEvent(NavAction.Upgrade)
}
