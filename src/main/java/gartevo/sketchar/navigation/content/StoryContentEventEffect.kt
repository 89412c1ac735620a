/*
 * Suspending effect that collects the story view model's event flow with a StoryActionCollector
 * holding the navigation callback, context, view model and notifications launcher. It stays
 * suspended until the flow completes or the calling coroutine is cancelled.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.story.StoryViewModel

internal class StoryContentEventEffect(
    private val viewModel: StoryViewModel,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val context: Context,
    private val notificationsLauncher: ManagedActivityResultLauncher<String, Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.eventFlow.collect(
            StoryActionCollector(onNavigationEvent, context, viewModel, notificationsLauncher)
        )
    }
}
