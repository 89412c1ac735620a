package gartevo.sketchar.navigation.content

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import gartevo.sketchar.story.StoryViewModel

private class StoryPointerHandler3(
    private val viewModel: StoryViewModel
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Hands all pointer input to StoryTapHandler2, which gets the same viewModel.
        detectTapGestures(onTap = StoryTapHandler2(viewModel))
    }
}
