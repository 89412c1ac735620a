/*
 * Sends StoryEvent.Close to the view model on every call, whatever Boolean value arrives.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.story.StoryEvent
import gartevo.sketchar.story.StoryViewModel

private class StoryToggleHandler(private val viewModel: StoryViewModel) : (Boolean) -> Unit { override fun invoke(value: Boolean) = viewModel.onEvent(StoryEvent.Close) }
