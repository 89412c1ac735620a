/*
 * Pointer input handler that reacts only to taps. detectTapGestures suspends and keeps waiting for
 * taps until the pointer input coroutine is cancelled.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import gartevo.sketchar.story.StoryViewModel

private class StoryCloseTapPointerHandler(
    private val viewModel: StoryViewModel
) : PointerInputEventHandler {
    /**
     * Only onTap is set, so double-tap, long-press and press callbacks never fire.
     */
    override suspend fun PointerInputScope.invoke() {
        // Hands all pointer input to StoryCloseTapHandler, which gets the same viewModel.
        detectTapGestures(onTap = StoryCloseTapHandler(viewModel))
    }
}
