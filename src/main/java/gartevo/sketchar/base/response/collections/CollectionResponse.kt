/*
 * Holds a single collection with meta data; both default to null when omitted.
 */
package gartevo.sketchar.base.response.collections

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

data class CollectionResponse(
    var meta_data: MetaData? = null,
    var data: CollectionData? = null
) : BaseResponseWithError()
