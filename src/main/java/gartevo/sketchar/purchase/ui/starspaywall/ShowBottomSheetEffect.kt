/*
 * Suspending block that opens the sheet when the shared flag asks for it.
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import gartevo.sketchar.base.TimberLogger
import kotlinx.coroutines.CoroutineScope

internal class ShowBottomSheetEffect(
    private val showBottomSheet: MutableState<Boolean>,
    private val sheetState: SheetState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TimberLogger.logDebug("showBottomSheet","2 ${showBottomSheet.value}")
        // Calls show only when the flag is true and the sheet is not yet visible, so running the
        // effect again does nothing.
        if (showBottomSheet.value && !sheetState.isVisible) {
            sheetState.show()
        }
    }
}
