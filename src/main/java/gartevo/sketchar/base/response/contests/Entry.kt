/*
 * Models one contest entry as Gson reads it from JSON, with each property bound to its key through
 * @SerializedName. Every constructor parameter has a default, so a key missing from the payload
 * keeps that default. The class is Java-serializable and gives callers two derived strings.
 */
package gartevo.sketchar.base.response.contests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * challenge_winner is the only non-nullable field and defaults to false. marketplaces is private,
 * so callers reach it only through getMarketplaces as one flattened string.
 */
data class Entry(
    @SerializedName("id")
    @Expose
    var id: Long? = null,

    @SerializedName("contest_id")
    @Expose
    var contest_id: Long? = null,

    @SerializedName("contest_name")
    @Expose
    var contest_name: String? = null,

    @SerializedName("author")
    @Expose
    var author: Author? = null,

    @SerializedName("media_ids")
    @Expose
    var media_ids: List<Long>? = null,

    @SerializedName("media")
    @Expose
    var media: List<Medium>? = null,

    @SerializedName("likes_count")
    @Expose
    var likes_count: Int? = null,

    @SerializedName("views_count")
    @Expose
    var views_count: Int? = null,

    @SerializedName("is_liked")
    @Expose
    var is_liked: Boolean? = null,

    @SerializedName("sort_position")
    @Expose
    var sort_position: Int? = null,

    @SerializedName("created_at")
    @Expose
    var created_at: String? = null,

    @SerializedName("updated_at")
    @Expose
    var updated_at: String? = null,

    @SerializedName("market_url")
    @Expose
    var market_url: String? = null,

    @SerializedName("winner")
    @Expose
    var winner: Boolean? = null,

    @SerializedName("challenge_winner")
    @Expose
    var challenge_winner: Boolean = false,

    @SerializedName("contract")
    @Expose
    val contract: String? = null,

    @SerializedName("share_link")
    @Expose
    var share_link: String? = null,

    @SerializedName("title")
    @Expose
    var title: String? = null,
    @SerializedName("description")
    @Expose
    var description: String? = null,

    @SerializedName("price_set_str")
    @Expose
    var price_set_str: String? = null,

    @SerializedName("tags_string")
    @Expose
    var tags_string: String? = null,

    @SerializedName("marketplaces")
    @Expose
    private val marketplaces: List<String>? = null,
) : Serializable {
    // Joins with a bare comma and no spaces, so a two-item list becomes "a,b"; a null list and an
    // empty list both give an empty string.
    fun getMarketplaces(): String =
        if (marketplaces != null) marketplaces.joinToString(",") else ""

    // Only the first id is used. Null or an empty list gives "".
    val mediaIds: String
        get() = media_ids?.firstOrNull()?.let { "$it" } ?: ""

    companion object {
        /**
         * Pinned so Java serialization uses this id instead of one computed from the class shape;
         * changing it makes instances serialized earlier fail to load.
         */
        private const val serialVersionUID = 8471153514464948349L
    }
}
