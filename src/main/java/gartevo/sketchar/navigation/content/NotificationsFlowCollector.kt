/*
 * A flow collector that, for each emitted pair whose flag is true, asks the notifications view
 * model to show the page given by the pair's Int; pairs with a false flag are ignored.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.profile.notifications.NotificationsViewModel
import kotlinx.coroutines.flow.FlowCollector

private class NotificationsFlowCollector(private val viewModel: NotificationsViewModel) :
    FlowCollector<Pair<Boolean, Int>> {

    override suspend fun emit(value: Pair<Boolean, Int>) {
        if (value.first) {
            viewModel.showPage(value.second)
        }
    }
}
