/*
 * Pairs response metadata with a nullable list of featured collection items, plus inherited error
 * fields.
 */
package gartevo.sketchar.base.response.collections

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

data class FeaturedCollectionListResponse(
    var meta_data: MetaData? = null,
    var data: List<FeaturedCollectionData>? = null
) : BaseResponseWithError()
