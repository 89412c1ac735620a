/*
 * Composable object that renders BrushScreen for the lesson view model it was built with.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.runtime.Composable

import gartevo.sketchar.brush.LessonBrushViewModel

class LessonBrushContent(private val viewModel: LessonBrushViewModel) {
    @Composable
    operator fun invoke() {
        BrushScreen(viewModel)
    }
}
