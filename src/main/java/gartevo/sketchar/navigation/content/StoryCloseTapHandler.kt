/*
 * Tap callback that closes the story by sending StoryEvent.Close to the view model, wherever the
 * tap lands.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.ui.geometry.Offset
import gartevo.sketchar.story.StoryEvent
import gartevo.sketchar.story.StoryViewModel

internal class StoryCloseTapHandler(private val viewModel: StoryViewModel) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        viewModel.onEvent(StoryEvent.Close)
    }
}
