/*
 * Closes the sheet without animation: it clears the visibility flag first, then runs onCloseClick,
 * both synchronously in the caller.
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.runtime.MutableState

internal class DismissBottomSheetAction(
    private val showBottomSheet: MutableState<Boolean>,
    private val onCloseClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        showBottomSheet.value = false
        onCloseClick()
    }
}
