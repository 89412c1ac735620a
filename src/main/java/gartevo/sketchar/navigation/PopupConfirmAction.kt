/*
 * Calls the popup's optional mode callback with true, if set, then hides the popup.
 */
package gartevo.sketchar.navigation

import gartevo.sketchar.navigation.helpers.PopupState

internal class PopupConfirmAction(
    private val popupHelper: PopupState,
) : () -> Unit {
    override fun invoke() {
        popupHelper.arbrOnMode?.invoke(true)
        popupHelper.hideArbrPopup()
    }
}
