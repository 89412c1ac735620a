/*
 * Renders StepButton with isVisible true; its click handler does nothing.
 */
package gartevo.sketchar.brush.compose.step

import androidx.compose.runtime.Composable

object StepButtonPreviewEnabled {
    @Composable
    fun render() {
        StepButton(isVisible = true, onClick = {})
    }
}
