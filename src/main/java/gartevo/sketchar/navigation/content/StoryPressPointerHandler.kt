/*
 * Pointer input handler that calls onPlayComic on the view model each time a press begins, via
 * detectTapGestures. No tap, double-tap or long-press callbacks are given.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import gartevo.sketchar.story.StoryViewModel

/** Handles presses on [viewModel] with detectTapGestures. */
internal class StoryPressPointerHandler(private val viewModel: StoryViewModel) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() = detectTapGestures(onPress = { viewModel.onPlayComic() })
}
