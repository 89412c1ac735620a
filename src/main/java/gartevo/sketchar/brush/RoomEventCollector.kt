/*
 * Turns room socket events into a short-lived user notification, skipping events with an empty
 * display name, no role, or the role "host".
 */
package gartevo.sketchar.brush

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import gartevo.sketchar.brush.BrushViewModel.UserNotification
import gartevo.sketchar.server.service.WebSocketGenerator.UserSocketEvent

internal class RoomEventCollector(private val viewModel: BrushViewModel) : FlowCollector<UserSocketEvent> {
    override suspend fun emit(value: UserSocketEvent) {
        val name = value.getDisplayName()
        if (name.isEmpty()) return
        val role = value.role ?: return
        if (role == "host") return

        viewModel._userNotification.value = UserNotification(name, role)
        // Cancelling the older clear job restarts the three-second timer, so it cannot clear the
        // newer notice early.
        viewModel.userNotificationClearJob?.cancel()
        viewModel.userNotificationClearJob = viewModel.viewModelScope.launch {
            ClearAfterDelayCoroutine(viewModel).run()
        }
    }
}
