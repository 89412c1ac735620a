/*
 * Wraps a list of collab results together with meta data, extending BaseResponseWithError; both
 * properties are mutable and start null.
 */
package gartevo.sketchar.server.response.contests

import gartevo.sketchar.server.response.BaseResponseWithError
import gartevo.sketchar.server.response.MetaData

class CollabResultListResponse(
    var meta_data: MetaData? = null,
    var data: List<CollabResultData>? = null
) : BaseResponseWithError()
