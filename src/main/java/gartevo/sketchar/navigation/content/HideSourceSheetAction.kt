/*
 * Action that hides the source sheet by setting its shared Compose state to false.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState

internal class HideSourceSheetAction(private val showSourceSheet: MutableState<Boolean>) : () -> Unit {
    override fun invoke() = run {
        showSourceSheet.value = false
    }
}
