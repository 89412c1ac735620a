/*
 * Forwards every list from the repository's leaders flow for the given id into the collector,
 * suspending until that flow completes.
 */
package gartevo.sketchar.leaders

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import gartevo.sketchar.base.table.room.entity.ChallengeLeader

class FlatMapLatestLeadersContinuation(
    private val helper: LeadersHelper,
) {

    suspend operator fun invoke(
        collector: FlowCollector<List<ChallengeLeader>>,
        id: Long,
    ) = collector.emitAll(helper.leadersRepository.leadersFor(id))
}
