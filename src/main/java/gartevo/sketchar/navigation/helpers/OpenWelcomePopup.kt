/*
 * Passes NavAction.Welcome to the helper's contentResolver as a navigation event.
 */
package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.navigation.NavAction

suspend fun OpenWelcomePopup(helper: PopupManagerHelper) {
    helper.contentResolver.handleNavigationEvent(NavAction.Welcome)
}
