/*
 * Pointer input handler that detects vertical drags. It passes each drag to a StoryDragLambda
 * built from the story view model.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import gartevo.sketchar.story.StoryViewModel

class StoryPointerHandler(
    private val viewModel: StoryViewModel,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectVerticalDragGestures(onVerticalDrag = StoryDragLambda(viewModel))
    }
}
