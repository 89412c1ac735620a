/*
 * Holds the single has_premium flag of a JSON body, mapped by Gson.
 */
package gartevo.sketchar.base.response.adapty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdaptyIdentifyBody(
    @SerializedName("has_premium")
    @Expose
    val hasPremium: Boolean
)
