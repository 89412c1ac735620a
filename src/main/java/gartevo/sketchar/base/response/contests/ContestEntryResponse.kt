package gartevo.sketchar.base.response.contests

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

/**
 * One entry, as the single-entry calls return it; data is null when the call fails.
 */
data class ContestEntryResponse(
    var meta_data: MetaData? = null,
    var data: Entry? = null
) : BaseResponseWithError()
