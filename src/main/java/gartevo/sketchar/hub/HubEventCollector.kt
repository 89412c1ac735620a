/*
 * Feeds each hub event to the view model's handler and logs failures as warnings, so one failing
 * event does not end collection.
 */
package gartevo.sketchar.hub

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger

internal class HubEventCollector(
    private val viewModel: HubViewModel
) : FlowCollector<HubEvent> {
    override suspend fun emit(value: HubEvent) {
        try {
            viewModel.handleEvent(value)
        } catch (error: Exception) {
            // Rethrown so that cancellation still stops the collecting coroutine.
            if (error is CancellationException) throw error

            TimberLogger.logWarning("HubViewModel", "event $value failed: ${error.message}")
        }
    }
}
