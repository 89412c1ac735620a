/*
 * Detects taps on the story screen, and on each press builds a StoryDragHandler from the press
 * offset and the view model.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import gartevo.sketchar.story.StoryViewModel

internal class StoryPointerInputHandler(
    private val viewModel: StoryViewModel
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Here this is the PressGestureScope that detectTapGestures gives the onPress callback.
        detectTapGestures(onPress = { offset -> StoryDragHandler(this, offset, viewModel) })
    }
}
