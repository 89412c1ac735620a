/*
 * Carries a list of Datum entries plus meta_data, alongside BaseResponseWithError's fields.
 */
package gartevo.sketchar.base.response.schoolnet

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

/**
 * Property names serve as the JSON keys here too.
 */
data class LessonsResponse(
    var meta_data: MetaData? = null,
    var data: List<Datum>? = null
) : BaseResponseWithError()
