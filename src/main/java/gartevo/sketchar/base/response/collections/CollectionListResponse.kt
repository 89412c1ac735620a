/*
 * Holds a list of collections with its meta data; either field stays null when absent.
 */
package gartevo.sketchar.base.response.collections

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

data class CollectionListResponse(
    var meta_data: MetaData? = null,
    var data: List<CollectionData>? = null
) : BaseResponseWithError()
