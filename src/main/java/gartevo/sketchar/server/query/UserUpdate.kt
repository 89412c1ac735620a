/*
 * Holds a set of optional user profile fields, each bound to a snake_case JSON key and defaulting
 * to null.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.base.response.auth.GrowthPlan
import java.io.Serializable

/**
 * A Gson built without serializeNulls, such as the one in ServiceGenerator, leaves null fields out
 * of the JSON, so a caller can fill in only the fields it wants to send.
 */
data class UserUpdate(
        @SerializedName("name") @Expose var name: String? = null,
        @SerializedName("username") @Expose var username: String? = null,
        @SerializedName("bio") @Expose var bio: String? = null,
        @SerializedName("user_url") @Expose var user_url: String? = null,
        @SerializedName("picture") @Expose var picture: String? = null,
        @SerializedName("background_image_url") @Expose var background_image_url: String? = null,
        @SerializedName("wallet_address") @Expose var wallet_address: String? = null,
        @SerializedName("unsubscribed") @Expose var unsubscribed: Boolean? = null,
        @SerializedName("growth_plan") @Expose var growth_plan: GrowthPlan? = null
) : Serializable
