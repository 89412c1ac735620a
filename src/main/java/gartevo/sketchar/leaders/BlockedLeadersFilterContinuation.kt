/*
 * Replaces the helper's leaders list with the given leaders, dropping any that BlockManager
 * reports as blocked by artwork or user id, then clears both the refreshing and loading flags.
 */
package gartevo.sketchar.leaders

import kotlinx.coroutines.flow.update
import gartevo.sketchar.base.block.BlockManager
import gartevo.sketchar.base.table.room.entity.ChallengeLeader

class BlockedLeadersFilterContinuation(
    private val helper: LeadersHelper,
) {

    suspend operator fun invoke(raw: List<ChallengeLeader>) {
        helper.leadersFlow.update {
            raw.filter { leader ->
                !BlockManager.isBlocked(leader.artworkId, leader.userId)
            }
        }
        helper.isRefreshing.value = false
        helper.isLoading.value = false
    }
}
