/*
 * A callable object that closes the sheet by clearing its shared visibility flag.
 */
package gartevo.sketchar.profile.ui.score

import androidx.compose.runtime.MutableState

internal class HideSheetAction(
    private val showBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showBottomSheet.value = false
    }
}
