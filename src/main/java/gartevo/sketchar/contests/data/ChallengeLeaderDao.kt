/*
 * Declares access to ChallengeLeader records: Flow-based reads per contest or for all contests, a
 * bulk insert, and a delete by contest id.
 */
package gartevo.sketchar.contests.data

import kotlinx.coroutines.flow.Flow
import gartevo.sketchar.base.table.room.entity.ChallengeLeader

interface ChallengeLeaderDao {
    fun getLeaders(contestId: Long): Flow<List<ChallengeLeader>>

    fun insertLeaders(leaders: List<ChallengeLeader>)

    fun deleteLeaders(contestId: Long)

    fun getAllLeaders(): Flow<List<ChallengeLeader>>
}
