/*
 * Renders StepButton with isVisible false and an empty click handler.
 */
package gartevo.sketchar.brush.compose.step

import androidx.compose.runtime.Composable

object StepButtonDisabledPreview {
    @Composable
    fun render() {
        StepButton(isVisible = false, onClick = {})
    }
}
