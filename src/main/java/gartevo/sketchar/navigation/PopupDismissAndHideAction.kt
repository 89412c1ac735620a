/*
 * Calls the popup's optional close callback when one is set, then hides the popup.
 */
package gartevo.sketchar.navigation

import gartevo.sketchar.navigation.helpers.PopupState

internal class PopupDismissAndHideAction(
    private val popupHelper: PopupState,
) : () -> Unit {
    override fun invoke() {
        popupHelper.arbrOnClose?.invoke()
        popupHelper.hideArbrPopup()
    }
}
