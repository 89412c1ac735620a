/*
 * Sends every event from the collab view model's flow to a single handler, which gets the
 * navigation callback, the context and two mutable states (a pending delete id and a confirm flag)
 * shared with whoever created this collector.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.runtime.MutableState
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.onecollab.CollabViewModel

class OneCollabEventCollector(
    private val viewModel: CollabViewModel,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val deleteEntryId: MutableState<Long?>,
    private val showDeleteCollabConfirm: MutableState<Boolean>,
    private val context: Context
) {
    suspend fun run() {
        // Suspends until the flow ends or the calling coroutine is cancelled.
        viewModel.eventFlow.collect(
            OneCollabEventHandler(
                onNavigationEvent = onNavigationEvent,
                deleteEntryId = deleteEntryId,
                showDeleteCollabConfirm = showDeleteCollabConfirm,
                viewModel = viewModel,
                context = context
            )
        )
    }
}
