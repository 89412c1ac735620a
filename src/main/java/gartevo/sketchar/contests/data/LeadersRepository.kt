/*
 * Serves a contest's leaders from the local store as a flow, and refreshes that store by replacing
 * the contest's rows with the server's list.
 */
package gartevo.sketchar.contests.data

import kotlinx.coroutines.flow.Flow
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.server.service.SketchARApiKotlin
import gartevo.sketchar.view.L

class LeadersRepository(private val sketchARApiKotlin: SketchARApiKotlin, private val challengeLeaderDao: ChallengeLeaderDao) {

    fun getChallengeLeaders(contestId: Long): Flow<List<ChallengeLeader>> {
        return challengeLeaderDao.getLeaders(contestId)
    }

    suspend fun getLeadersFromServer(contestId: Long) {

        val response = sketchARApiKotlin.getChallengeLeaders(contestId.toString(), 3, "-1")

        // A null data keeps the old rows and only logs the error.
        response.data?.let { leaders ->
            challengeLeaderDao.deleteLeaders(contestId)
            challengeLeaderDao.insertLeaders(leaders)
        } ?: run {
            L.e("LeadersRepository", "error:" + response.error?.name)
        }

    }
}
