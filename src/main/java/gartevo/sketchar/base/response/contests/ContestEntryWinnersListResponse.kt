/*
 * Response listing contest winner records with metadata and inherited error fields; both
 * properties default to null.
 */
package gartevo.sketchar.base.response.contests

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

data class ContestEntryWinnersListResponse(
    var meta_data: MetaData? = null,
    var data: List<ContestEntryWinnersData>? = null
) : BaseResponseWithError()
