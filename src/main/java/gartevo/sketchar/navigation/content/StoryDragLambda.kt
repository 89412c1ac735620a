/*
 * Drag handler that closes the story when one drag amount is above 30.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.input.pointer.PointerInputChange
import gartevo.sketchar.story.StoryEvent
import gartevo.sketchar.story.StoryViewModel

internal class StoryDragLambda(
    private val viewModel: StoryViewModel,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // Only positive amounts count: 31 closes the story, while 30 or -50 do nothing. No running
        // total is kept between calls.
        if (dragAmount > 30f) viewModel.onEvent(StoryEvent.Close)
    }
}
