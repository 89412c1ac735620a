/*
 * Response wrapping a nullable FeedBannerData list, extending BaseResponseWithError.
 */
package gartevo.sketchar.base.response.stories

import gartevo.sketchar.base.response.BaseResponseWithError

data class FeedBannersResponse(
    var data: List<FeedBannerData>?=null
) : BaseResponseWithError()
