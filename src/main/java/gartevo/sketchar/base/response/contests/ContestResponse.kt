package gartevo.sketchar.base.response.contests

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

/**
 * One contest, as the single-contest calls return it; data is null when the call fails.
 */
data class ContestResponse(
    var meta_data: MetaData? = null,
    var data: ContestData? = null
) : BaseResponseWithError()
