/*
 * Response holding a list of contests plus metadata; unlike its sibling responses it is a plain
 * class, not a data class.
 */
package gartevo.sketchar.base.response.contests

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

class ContestListResponse(
    var meta_data: MetaData? = null,
    var data: List<ContestData>? = null
) : BaseResponseWithError()
