package gartevo.sketchar.navigation.helpers

import gartevo.sketchar.navigation.NavAction

/**
 * The news popup: sends NavAction.Onboarding, which the hub opens as the news (openNews).
 */
suspend fun OpenNewsPopup(helper: PopupManagerHelper) {
    helper.contentResolver.handleNavigationEvent(NavAction.Onboarding)
}
