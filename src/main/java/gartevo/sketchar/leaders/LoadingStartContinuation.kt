/*
 * Marks loading as started by setting the helper's refreshing and loading flags to true, without
 * emitting anything to the collector.
 */
package gartevo.sketchar.leaders

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.table.room.entity.ChallengeLeader

class LoadingStartContinuation(
    private val helper: LeadersHelper,
) {

    suspend operator fun invoke(collector: FlowCollector<List<ChallengeLeader>>) {
        helper.isRefreshing.value = true
        helper.isLoading.value = true
    }
}
