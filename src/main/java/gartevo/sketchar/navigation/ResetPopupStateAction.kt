/*
 * Hides the rate-us dialog by setting its visibility state to false; nothing else changes.
 */
package gartevo.sketchar.navigation

import gartevo.sketchar.navigation.helpers.PopupState

internal class ResetPopupStateAction(
    private val popupHelper: PopupState,
) : () -> Unit {
    override fun invoke() {
        popupHelper.rateUsDialogVisible.value = false
    }
}
