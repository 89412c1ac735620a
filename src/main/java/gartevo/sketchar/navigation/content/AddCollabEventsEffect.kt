/*
 * Collects the view model's event flow, handing each event to an AddCollabEventCollector built
 * from the navigation callback, context, view model and theme launcher.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import gartevo.sketchar.collab.add.AddCollabViewModel
import gartevo.sketchar.navigation.NavAction

internal suspend fun AddCollabEventsEffect(
    viewModel: AddCollabViewModel,
    onNavigationEvent: suspend (NavAction) -> Unit,
    context: Context,
    themeSelectionLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    // Suspends here until the flow completes or the calling coroutine is cancelled, so nothing
    // after this call runs while events are still arriving.
    viewModel.eventFlow.collect(
        AddCollabEventCollector(
            onNavigationEvent = onNavigationEvent,
            context = context,
            viewModel = viewModel,
            themeSelectionLauncher = themeSelectionLauncher
        )
    )
}
