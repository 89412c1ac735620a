/*
 * Holds a user account record: profile text, links, credentials, counters, contest entries and
 * nested growth-plan and activity data, with its own equality and hash. equals walks the fields in
 * a fixed order, stops at the first mismatch and logs that field's name under the "userchange"
 * tag. This lets a caller comparing an earlier and a later record see which field changed.
 * hashCode folds the same fields in the same order, so equal records hash alike. created_at,
 * updated_at, is_followed and is_follower take part in neither, so records that differ only in
 * those fields count as equal.
 */
package gartevo.sketchar.server.response.auth

import java.io.Serializable
import gartevo.sketchar.server.response.contests.Entry
import gartevo.sketchar.view.L

data class AuthData(
    var id: Long? = null,
    var name: String? = null,
    var username: String? = null,
    var bio: String? = null,
    var user_url: String? = null,
    var share_link: String? = null,
    var email: String? = null,
    var password: String? = null,
    var thirdPartyIds: Any?=null,
    var platform: Int? = null,
    var picture: String? = null,
    var background_image_url: String? = null,
    var wallet_address: String? = null,
    var created_at: String? = null,
    var updated_at: String? = null,
    var token: String? = null,
    var unsubscribed: Boolean? = null,
    var access_level:Int? = null,
    var entries: List<Entry>? = null,
    var is_verified : Boolean?=null,
    val growth_plan: GrowthPlan? = null,
    val activity_score: ActivityScore? = null,
    val is_followed: Boolean? = null,
    val is_follower: Boolean? = null,
    val stars: Int = 0
): Serializable {
    // Logs the first differing field; growth plan and activity score are compared by their ids and total only
    override fun equals(other: Any?): Boolean {
        // Same reference returns true before any field is read or logged.
        if (this === other) return true
         // A null other gives a null class here, so null is unequal without a separate check. The
         // data class is final, so this check only rejects objects of other types.
         if (javaClass != other?.javaClass) return false

        // Smart cast; the class check above guarantees it succeeds.
        other as AuthData

        if(this.id != other.id) {
            L.d("userchange", "id is different: ${this.id} and ${other.id}")
            return false
        }
        if(this.name != other.name) {
            L.d("userchange", "name is different: ${this.name} and ${other.name}")
            return false
        }
        if(this.username != other.username) {
            L.d("userchange", "username is different: ${this.username} and ${other.username}")
            return false
        }
        if(this.bio != other.bio) {
            L.d("userchange", "bio is different: ${this.bio} and ${other.bio}")
            return false
        }
        if(this.user_url != other.user_url) {
            L.d("userchange", "user_url is different: ${this.user_url} and ${other.user_url}")
            return false
        }
        if(this.share_link != other.share_link) {
            L.d("userchange", "share_link is different: ${this.share_link} and ${other.share_link}")
            return false
        }
        if(this.email != other.email) {
            L.d("userchange", "email is different: ${this.email} and ${other.email}")
            return false
        }
        // Password and token mismatches are logged without their values, unlike the other fields.
        if(this.password != other.password) {
            L.d("userchange", "password is different")
            return false
        }
        // thirdPartyIds is typed Any?, so this uses whatever equals its runtime type provides.
        if(this.thirdPartyIds != other.thirdPartyIds) {
            L.d("userchange", "thirdPartyIds is different: ${this.thirdPartyIds} and ${other.thirdPartyIds}")
            return false
        }
        if(this.platform != other.platform) {
            L.d("userchange", "platform is different: ${this.platform} and ${other.platform}")
            return false
        }
        if(this.picture != other.picture) {
            L.d("userchange", "picture is different: ${this.picture} and ${other.picture}")
            return false
        }
        if(this.background_image_url != other.background_image_url) {
            L.d("userchange", "background_image_url is different: ${this.background_image_url} and ${other.background_image_url}")
            return false
        }
        if(this.wallet_address != other.wallet_address) {
            L.d("userchange", "wallet_address is different: ${this.wallet_address} and ${other.wallet_address}")
            return false
        }
        if(this.token != other.token) {
            L.d("userchange", "token is different")
            return false
        }
        if(this.unsubscribed != other.unsubscribed) {
            L.d("userchange", "unsubscribed is different: ${this.unsubscribed} and ${other.unsubscribed}")
            return false
        }
        if(this.access_level != other.access_level) {
            L.d("userchange", "access_level is different: ${this.access_level} and ${other.access_level}")
            return false
        }
        // Lists compare element by element in order using Entry's equals, so the same entries in
        // another order count as different.
        if(this.entries != other.entries) {
            L.d("userchange", "entries is different: ${this.entries} and ${other.entries}")
            return false
        }
        if(this.is_verified != other.is_verified) {
            L.d("userchange", "is_verified is different: ${this.is_verified} and ${other.is_verified}")
            return false
        }
        // A null growth_plan and one whose four ids are all null compare equal here, since both
        // sides read null.
        if(this.growth_plan?.task_id != other.growth_plan?.task_id) {
            L.d("userchange", "task_id is different: ${this.growth_plan?.task_id} and ${other.growth_plan?.task_id}")
            return false
        }
        if(this.growth_plan?.unit_id != other.growth_plan?.unit_id) {
            L.d("userchange", "unit_id is different: ${this.growth_plan?.unit_id} and ${other.growth_plan?.unit_id}")
            return false
        }
        if(this.growth_plan?.step_id != other.growth_plan?.step_id) {
            L.d("userchange", "step_id is different: ${this.growth_plan?.step_id} and ${other.growth_plan?.step_id}")
            return false
        }
        if(this.growth_plan?.game_level_id != other.growth_plan?.game_level_id) {
            L.d("userchange", "game_level_id is different: ${this.growth_plan?.game_level_id} and ${other.growth_plan?.game_level_id}")
            return false
        }
        // Only total is compared, so other parts of activity_score may differ without breaking
        // equality.
        if(this.activity_score?.total != other.activity_score?.total) {
            L.d("userchange", "activity_score is different: ${this.activity_score?.total} and ${other.activity_score?.total}")
            return false
        }
        // stars is non-null with default 0, so a record built without it matches one with an
        // explicit 0.
        if(this.stars != other.stars) {
            L.d("userchange", "stars is different: ${this.stars} and ${other.stars}")
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The Long id is narrowed to its low 32 bits. A null id counts as 0, in line with equals
        // treating two null ids as equal.
        var result = (id ?: 0L).toInt()
        // Each step multiplies by 31 and adds the next field's hash, with nulls adding 0. For
        // example, id 7 and name "a" (hash 97) give 31*7+97 = 314. Overflow wraps around, as Int
        // arithmetic does.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + (bio?.hashCode() ?: 0)
        result = 31 * result + (user_url?.hashCode() ?: 0)
        result = 31 * result + (share_link?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (thirdPartyIds?.hashCode() ?: 0)
        // Int fields add their value directly, since an Int's hash is its own value.
        result = 31 * result + (platform ?: 0)
        result = 31 * result + (picture?.hashCode() ?: 0)
        result = 31 * result + (background_image_url?.hashCode() ?: 0)
        result = 31 * result + (wallet_address?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (unsubscribed?.hashCode() ?: 0)
        result = 31 * result + (access_level ?: 0)
        result = 31 * result + (entries?.hashCode() ?: 0)
        result = 31 * result + (is_verified?.hashCode() ?: 0)
        // Only the four growth-plan ids and the activity total feed the hash, mirroring equals so
        // that equal records get equal hashes.
        result = 31 * result + (growth_plan?.task_id?.hashCode() ?: 0)
        result = 31 * result + (growth_plan?.unit_id?.hashCode() ?: 0)
        result = 31 * result + (growth_plan?.step_id?.hashCode() ?: 0)
        result = 31 * result + (growth_plan?.game_level_id?.hashCode() ?: 0)
        result = 31 * result + (activity_score?.total?.hashCode() ?: 0)
        result = 31 * result + stars.hashCode()
        return result
    }


}
