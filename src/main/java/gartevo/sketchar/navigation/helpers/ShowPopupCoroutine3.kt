package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.navigation.NavAction

/**
 * Sends the onboarding action to the helper's navigation handler.
 */
suspend fun ShowPopupCoroutine3(helper: PopupManagerHelper) {
    helper.contentResolver.handleNavigationEvent(NavAction.Onboarding)
}
