/*
 * Click handler for the animated close. Each call launches a HideBottomSheetEffect in the given
 * scope, so the click returns at once while hiding, resetting the flag and the callback run later,
 * in that order.
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class CloseSheetClickAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val showBottomSheet: MutableState<Boolean>,
    private val onCloseClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        scope.launch(block = HideBottomSheetEffect(sheetState, showBottomSheet, onCloseClick))
    }
}
