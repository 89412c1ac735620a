/*
 * Suspending block launched by CloseSheetClickAction that animates the sheet away and only then
 * clears the visibility flag and calls onCloseClick.
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class HideBottomSheetEffect(
    private val sheetState: SheetState,
    private val showBottomSheet: MutableState<Boolean>,
    private val onCloseClick: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the hide finishes; if the coroutine is cancelled here, the two lines
        // below are skipped.
        sheetState.hide()
        showBottomSheet.value = false
        onCloseClick()
    }
}
