/*
 * Flow collector that shows the no-internet error alert on the given activity for every emitted
 * signal; a null activity ignores every emission.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseBaseActivity

internal class NoInternetAlertCollector(
    private val activity: BaseBaseActivity?
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        activity?.alertError(R.string.alert_message_no_internet)
    }
}
