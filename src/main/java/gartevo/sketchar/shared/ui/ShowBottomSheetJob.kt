/*
 * Syncs a Material3 sheet with the showBottomSheet flag. When shown, the local flag is raised
 * before show() suspends. When hidden, it is cleared only after hide() returns.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package gartevo.sketchar.shared.ui

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class ShowBottomSheetJob(
    private val showBottomSheet: State<Boolean>,
    private val showBottomLocal: MutableState<Boolean>,
    private val sheetState: SheetState,
) {
    suspend operator fun invoke() {
        if (showBottomSheet.value) {
            showBottomLocal.value = true
            sheetState.show()
        } else {
            // The finally block clears showBottomLocal even if hide() is cancelled or throws
            // partway through.
            try {
                sheetState.hide()
            } finally {
                showBottomLocal.value = false
            }
        }
    }
}
