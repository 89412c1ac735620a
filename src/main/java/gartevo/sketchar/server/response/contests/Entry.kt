/*
 * Holds one contest entry from the server, with nullable fields for author, media, counts and
 * marketplace data. It is Serializable so a whole entry can be passed around, and two helper
 * getters flatten list fields into single strings.
 */
package gartevo.sketchar.server.response.contests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gartevo.sketchar.base.response.contests.Author
import gartevo.sketchar.base.response.contests.Medium
import java.io.Serializable

data class Entry(
    @Expose @SerializedName("id") var id: Long? = null,
    var contest_id: Long? = null,
    var contest_name: String? = null,
    var author: Author? = null,
    var media_ids: List<Long>? = null,
    var media: List<Medium>? = null,
    var likes_count: Int? = null,
    var views_count: Int? = null,
    var is_liked: Boolean? = null,
    var sort_position: Int? = null,
    var created_at: String? = null,
    var updated_at: String? = null,
    var market_url: String? = null,
    var winner: Boolean? = null,
    var challenge_winner: Boolean = false,
    val contract: String? = null,
    var share_link: String? = null,
    var title: String? = null,
    var description: String? = null,
    var price_set_str: String? = null,
    var tags_string: String? = null,
    private val marketplaces: Array<String>? = null
) : Serializable {
    /**
     * Joins marketplace names with commas, so ["a","b"] gives "a,b"; a null or empty array gives
     * an empty string.
     */
    fun getMarketplaces() = marketplaces?.joinToString(",") ?: ""

    /**
     * Only the first id is returned as text; null or an empty list gives an empty string.
     */
    fun getMediaIds() = media_ids?.firstOrNull()?.toString() ?: ""

    companion object {
        /**
         * A fixed serialVersionUID lets stored entries deserialize after fields change; changing
         * it makes earlier serialized instances fail to load.
         */
        private const val serialVersionUID = 8471153514464948349L
    }
}
