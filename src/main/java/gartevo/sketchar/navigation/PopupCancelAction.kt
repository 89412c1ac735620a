/*
 * Calls the popup's optional mode callback with false, if set, then hides the popup.
 */
package gartevo.sketchar.navigation

import gartevo.sketchar.navigation.helpers.PopupState

internal class PopupCancelAction(
    private val popupHelper: PopupState,
) : () -> Unit {
    override fun invoke() {
        popupHelper.arbrOnMode?.invoke(false)
        popupHelper.hideArbrPopup()
    }
}
