package gartevo.sketchar.navigation.content

import androidx.compose.foundation.gestures.c2
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import gartevo.sketchar.story.StoryViewModel

internal class StoryPointerInputHandler(
    private val viewModel: StoryViewModel
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // A new StoryDragHandler bound to this view model is created each time pointer input
        // restarts.
        c2.f(this, null, StoryDragHandler(viewModel), null)
    }
}
