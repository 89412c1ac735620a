/*
 * Gson target for the banner list, built on the shared error-response base.
 */
package gartevo.sketchar.server.response.stories

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.server.response.BaseResponseWithError

/**
 * data stays null when the payload has no data key.
 */
data class FeedBannersResponse(@Expose @SerializedName("data") var data: List<FeedBannerData>? = null) : BaseResponseWithError()
