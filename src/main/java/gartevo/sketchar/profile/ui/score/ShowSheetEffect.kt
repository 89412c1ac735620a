/*
 * Shows the bottom sheet only when the shared flag is set, and otherwise returns without calling
 * show().
 */
package gartevo.sketchar.profile.ui.score

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

private suspend fun showSheetEffect(
    showBottomSheet: MutableState<Boolean>,
    sheetState: SheetState
) {
    if (showBottomSheet.value) {
        sheetState.show()
    }
}
