/*
 * Holds one observable Compose flag, initially false, for showing the rate-us dialog.
 */
package gartevo.sketchar.navigation.helpers

import androidx.compose.runtime.mutableStateOf

class PopupHelper {
    /**
     * Writing its value recomposes any composable that reads it.
     */
    val rateUsDialogVisible = mutableStateOf(false)
}
