/*
 * Sets the shared sheet flag to true. Nothing here sets it back to false.
 */
package gartevo.sketchar.purchase

import androidx.compose.runtime.MutableState

class ShowSheetAction(val showSheet: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showSheet.value = true
    }
}
