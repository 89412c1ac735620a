/*
 * Wraps an upstream leaders flow so that collecting it drops empty lists. Only non-empty lists
 * reach the downstream collector, through FilterNotLeadersCollector.
 */
package gartevo.sketchar.leaders

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.table.room.entity.ChallengeLeader

class MappedLeadersFlow(
    private val upstream: Flow<List<ChallengeLeader>>,
) : Flow<List<ChallengeLeader>> {

    override suspend fun collect(collector: FlowCollector<List<ChallengeLeader>>) {
        upstream.collect(FilterNotLeadersCollector(collector))
    }
}
