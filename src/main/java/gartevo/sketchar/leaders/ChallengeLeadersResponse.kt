/*
 * Carries an optional list of ChallengeLeader entries alongside the fields inherited from
 * BaseResponseWithError.
 */
package gartevo.sketchar.leaders

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.table.room.entity.ChallengeLeader

data class ChallengeLeadersResponse(
    val data: ArrayList<ChallengeLeader>? = null,
) : BaseResponseWithError()
