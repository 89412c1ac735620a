/*
 * Renders StepCounter with a fixed step of 7 and no other input.
 */
package gartevo.sketchar.brush.compose.step

import androidx.compose.runtime.Composable

object StepCounterPreviewContent {
    @Composable
    fun render() {
        StepCounter(step = 7)
    }
}
