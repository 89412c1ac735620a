/*
 * Renders StoryScreen with the story navigation key, navigation callback and view model unchanged,
 * adding no logic of its own.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.story.StoryViewModel

@Composable
private fun StoryContentWrapper(navKey: Destination.Story, onNavigationEvent: suspend (NavAction) -> Unit, viewModel: StoryViewModel) {
    StoryScreen(navKey, onNavigationEvent, viewModel)
}
