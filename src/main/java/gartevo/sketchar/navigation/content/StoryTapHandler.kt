/*
 * Press handler for the story viewer. Holding the press pauses the story, and when the press ends
 * the story resumes. Only a press that ends in a release, not a cancellation, also steps to the
 * previous story.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import gartevo.sketchar.story.StoryEvent
import gartevo.sketchar.story.StoryViewModel

internal class StoryTapHandler(private val viewModel: StoryViewModel) {
    suspend operator fun invoke(
        pointInputScope: PressGestureScope,
        offset: Offset,
    ) {
        viewModel.onEvent(StoryEvent.Pause)
        // true when the press ended with a release rather than a cancellation
        val released = pointInputScope.tryAwaitRelease()
        // Resume is sent whether or not the press was cancelled, so an interrupted gesture never
        // leaves the story paused.
        viewModel.onEvent(StoryEvent.Resume)
        if (released) {
            viewModel.onEvent(StoryEvent.Previous)
        }
    }
}
