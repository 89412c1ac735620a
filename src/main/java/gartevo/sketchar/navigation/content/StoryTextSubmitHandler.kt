/*
 * Turns a submitted link string into a StoryEvent.OnButtonClick sent to the story view model.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.story.StoryEvent
import gartevo.sketchar.story.StoryViewModel

internal class StoryTextSubmitHandler(
    private val viewModel: StoryViewModel
) : (String) -> Unit {
    override fun invoke(link: String) {
        viewModel.onEvent(StoryEvent.OnButtonClick(link))
    }
}
