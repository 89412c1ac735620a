/*
 * Wraps a list of featured collaboration items together with MetaData, extending
 * BaseResponseWithError; both fields default to null.
 */
package gartevo.sketchar.base.response.contests

import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.MetaData

class FeaturedCollabListResponse(
    var meta_data: MetaData? = null,
    var data: List<FeaturedCollabData>? = null
) : BaseResponseWithError()
