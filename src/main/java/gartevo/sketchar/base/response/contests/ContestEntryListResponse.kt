/*
 * Response holding a list of contest entries plus metadata and inherited error fields; both
 * properties default to null.
 */
package gartevo.sketchar.base.response.contests

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

data class ContestEntryListResponse(
    var meta_data: MetaData? = null,
    var data: List<Entry>? = null
): BaseResponseWithError()
