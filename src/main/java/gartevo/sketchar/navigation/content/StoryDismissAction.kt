/*
 * Sends StoryEvent.Advance to the story view model each time it is invoked.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.story.StoryEvent
import gartevo.sketchar.story.StoryViewModel

internal class StoryDismissAction(private val viewModel: StoryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(StoryEvent.Advance)
    }
}
