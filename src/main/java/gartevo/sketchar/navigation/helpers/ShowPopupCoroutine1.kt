package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.navigation.NavAction

/**
 * Sends the upgrade action to the helper's navigation handler.
 */
suspend fun ShowPopupCoroutine1(helper: PopupManagerHelper) {
    helper.contentResolver.handleNavigationEvent(NavAction.Upgrade)
}
