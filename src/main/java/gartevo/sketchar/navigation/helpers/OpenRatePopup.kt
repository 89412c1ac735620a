/*
 * Passes NavAction.Rate to the helper's contentResolver as a navigation event.
 */
package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.navigation.NavAction

suspend fun OpenRatePopup(helper: PopupManagerHelper) {
    helper.contentResolver.handleNavigationEvent(NavAction.Rate)
}
