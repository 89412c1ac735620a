/*
 * Wraps an AdaptyIdentifyData under the JSON key data, next to the fields BaseResponseWithError
 * contributes.
 */
package gartevo.sketchar.base.response.adapty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.base.response.BaseResponseWithError

data class AdaptyIdentifyResponse(
    @SerializedName("data")
    @Expose
    var data: AdaptyIdentifyData? = null,
): BaseResponseWithError()
