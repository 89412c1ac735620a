/*
 * Pauses the story while a press is held and resumes it when the press ends. It advances to the
 * next item only when the press was released rather than cancelled.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import gartevo.sketchar.story.StoryEvent
import gartevo.sketchar.story.StoryViewModel

internal suspend fun StoryDragHandler(
    scope: PressGestureScope,
    offset: Offset,
    viewModel: StoryViewModel
) {
    viewModel.onEvent(StoryEvent.Pause)
    // true when the press was released rather than cancelled
    val shouldSkip = scope.tryAwaitRelease()
    viewModel.onEvent(StoryEvent.Resume)
    if (shouldSkip) viewModel.onEvent(StoryEvent.Next)
}
