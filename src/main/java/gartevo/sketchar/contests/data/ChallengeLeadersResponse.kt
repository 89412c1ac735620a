/*
 * Server reply carrying an optional list of challenge leaders, with error fields inherited from
 * its base.
 */
package gartevo.sketchar.contests.data

import gartevo.sketchar.server.response.BaseResponseWithError
import java.util.ArrayList

data class ChallengeLeadersResponse(val data: ArrayList<ChallengeLeader>? = null) : BaseResponseWithError() {
}
