/*
 * Content lambda drawing the picker bar, with the copying flag and pick callback fixed at
 * construction.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.Composable

internal class PickerBarLambda(
    private val copying: Boolean,
    private val onPick: () -> Unit
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        MediaGridComposables.pickerBar(copying, onPick)
    }
}
