/*
 * Shows the host BaseActivity's wait indicator for every collected HubEvent, whatever its type;
 * the cast throws if the context is another type.
 */
package gartevo.sketchar.hub

import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.application.BaseActivity

internal class WaitEventHandler(private val fragment: HubFragmentV2) : FlowCollector<HubEvent> {
    override suspend fun emit(value: HubEvent) {
        handleEvent(value)
    }


    private suspend fun handleEvent(value: HubEvent) {
        (fragment.context as BaseActivity<*>).showWait()
    }
}
