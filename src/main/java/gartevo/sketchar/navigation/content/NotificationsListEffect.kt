/*
 * Requests more notifications only when the list's last item becomes visible. distinctUntilChanged
 * drops repeated values, so onScrolledToEnd fires once each time visibility turns true, not on
 * every scroll frame.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import gartevo.sketchar.profile.notifications.NotificationsViewModel

suspend fun notificationsListEffect(listState: LazyListState, viewModel: NotificationsViewModel) {
    snapshotFlow { listState.isLastItemVisible }.distinctUntilChanged().collect { isLastVisible ->
        if (isLastVisible) {
            viewModel.onScrolledToEnd()
        }
    }
}
