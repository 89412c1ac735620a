package gartevo.sketchar.account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.response.auth.AuthData

// Maps each AuthData emitted upstream to a Boolean for the collector
class BooleanFlowTransform(private val upstream: Flow<AuthData>) :
        Flow<Boolean> {
    /**
     * Each collect starts a fresh collection of the upstream user flow.
     */
    override suspend fun collect(
            collector: FlowCollector<Boolean>
    ) {
        upstream.collect(AuthIdMapCollector(collector))
    }

}
