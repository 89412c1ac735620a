/*
 * Response holding nullable MetaData and a nullable list of Datum, passing null to
 * BaseResponseWithError.
 */
package gartevo.sketchar.base.response.sections

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

data class SectionsKTLNResponse(
    val meta_data: MetaData?=null,
    val data: MutableList<Datum>?=null
) : BaseResponseWithError(null)
