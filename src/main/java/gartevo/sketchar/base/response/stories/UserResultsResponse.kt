/*
 * Wraps a nullable list of UserResultData with BaseResponseWithError's members.
 */
package gartevo.sketchar.base.response.stories

import gartevo.sketchar.base.response.BaseResponseWithError

data class UserResultsResponse(
    var data: List<UserResultData>? = null
) : BaseResponseWithError()
