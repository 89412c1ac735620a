/*
 * Wraps a nullable list of collab results with metadata and the inherited error fields.
 */
package gartevo.sketchar.base.response.contests

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

class CollabResultListResponse(
    var meta_data: MetaData? = null,
    var data: List<CollabResultData>? = null
) : BaseResponseWithError()
