/*
 * Carries a featured-collection list reply as optional metadata plus a list of items, extending
 * BaseResponseWithError.
 */
package gartevo.sketchar.server.response.collections

import gartevo.sketchar.server.response.BaseResponseWithError
import gartevo.sketchar.server.response.MetaData
import gartevo.sketchar.base.response.collections.FeaturedCollectionData

/**
 * Both fields default to null, so an instance can be built with no arguments.
 */
data class FeaturedCollectionListResponse(
    var meta_data: MetaData? = null,
    var data: List<FeaturedCollectionData>? = null
) :
    BaseResponseWithError()
