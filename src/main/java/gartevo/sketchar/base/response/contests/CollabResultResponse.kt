/*
 * Single-result counterpart of the list response: one nullable collab result plus metadata.
 */
package gartevo.sketchar.base.response.contests

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

class CollabResultResponse(
    var meta_data: MetaData? = null,
    var data: CollabResultData? = null
) : BaseResponseWithError()
