/*
 * Models a user account record decoded from JSON by Gson, with each property mapped to a
 * snake_case key and marked for exposure. Its equality check walks the fields one at a time in a
 * fixed order. It logs the first field that differs under the "userchange" tag through
 * TimberLogger, and stops there. The hash is built from the same set of fields, so two records
 * that compare equal also hash alike. The timestamps, follow flags and sessions are left out of
 * both, so records that differ only there count as the same.
 */
package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.contests.Entry

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. A
 * JSON payload missing a key therefore leaves that property at its default, which is null for most
 * fields and 0 for stars.
 */
data class AuthData (
    @Expose @SerializedName("id") var id: Long? = null,
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("username") var username: String? = null,
    @Expose @SerializedName("bio") var bio: String? = null,
    @Expose @SerializedName("user_url") var user_url: String? = null,
    @Expose @SerializedName("share_link") var share_link: String? = null,
    @Expose @SerializedName("email") var email: String? = null,
    @Expose @SerializedName("password") var password: String? = null,
    @Expose @SerializedName("thirdPartyIds") var thirdPartyIds: Any? = null,
    @Expose @SerializedName("platform") var platform: Int? = null,
    @Expose @SerializedName("picture") var picture: String? = null,
    @Expose @SerializedName("background_image_url") var background_image_url: String? = null,
    @Expose @SerializedName("wallet_address") var wallet_address: String? = null,
    @Expose @SerializedName("created_at") var created_at: String? = null,
    @Expose @SerializedName("updated_at") var updated_at: String? = null,
    @Expose @SerializedName("token") var token: String? = null,
    @Expose @SerializedName("unsubscribed") var unsubscribed: Boolean? = null,
    @Expose @SerializedName("access_level") var access_level: Int? = null,
    @Expose @SerializedName("entries") var entries: List<Entry>? = null,
    @Expose @SerializedName("is_verified") var is_verified: Boolean? = null,
    @Expose @SerializedName("growth_plan") val growth_plan: GrowthPlan? = null,
    @Expose @SerializedName("activity_score") val activity_score: ActivityScore? = null,
    @Expose @SerializedName("is_followed") val is_followed: Boolean? = null,
    @Expose @SerializedName("is_follower") val is_follower: Boolean? = null,
    @Expose @SerializedName("stars") val stars: Int = 0,
    @Expose @SerializedName("sessions") val sessions: List<Session>? = null
) : Serializable {
    // Returns at the first mismatch, so only one difference is logged per call even when many
    // fields differ.
    override fun equals(other: Any?): Boolean {

        // The same instance short-circuits without reading any field or logging anything.
        if (this === other) {
            return true
        }
        // Compares exact runtime classes rather than using is, so null and any other class, a
        // subclass included, are unequal. A null other yields a null class here, which never
        // matches AuthData's.
        if (other?.javaClass != AuthData::class.java) {
            return false
        }

        // The class check above has already returned for every other type, so this cast cannot
        // fail.
        other as AuthData

        if (id != other.id) {
            TimberLogger.logDebug("userchange", "id is different: $id and ${other.id}")
            return false
        }
        if (name != other.name) {
            TimberLogger.logDebug("userchange", "name is different: $name and ${other.name}")
            return false
        }
        if (username != other.username) {
            TimberLogger.logDebug("userchange", "username is different: $username and ${other.username}")
            return false
        }
        if (bio != other.bio) {
            TimberLogger.logDebug("userchange", "bio is different: $bio and ${other.bio}")
            return false
        }
        if (user_url != other.user_url) {
            TimberLogger.logDebug("userchange", "user_url is different: $user_url and ${other.user_url}")
            return false
        }
        if (share_link != other.share_link) {
            TimberLogger.logDebug("userchange", "share_link is different: $share_link and ${other.share_link}")
            return false
        }
        if (email != other.email) {
            TimberLogger.logDebug("userchange", "email is different: $email and ${other.email}")
            return false
        }
        // Unlike most other branches, this message leaves out both values.
        if (password != other.password) {
            TimberLogger.logDebug("userchange", "password is different")
            return false
        }
        if (thirdPartyIds != other.thirdPartyIds) {
            TimberLogger.logDebug("userchange", "thirdPartyIds is different: $thirdPartyIds and ${other.thirdPartyIds}")
            return false
        }
        if (platform != other.platform) {
            TimberLogger.logDebug("userchange", "platform is different: $platform and ${other.platform}")
            return false
        }
        if (picture != other.picture) {
            TimberLogger.logDebug("userchange", "picture is different: $picture and ${other.picture}")
            return false
        }
        if (background_image_url != other.background_image_url) {
            TimberLogger.logDebug("userchange", "background_image_url is different: $background_image_url and ${other.background_image_url}")
            return false
        }
        if (wallet_address != other.wallet_address) {
            TimberLogger.logDebug("userchange", "wallet_address is different: $wallet_address and ${other.wallet_address}")
            return false
        }
        // As with password, only the fact that the values differ is logged.
        if (token != other.token) {
            TimberLogger.logDebug("userchange", "token is different")
            return false
        }
        if (unsubscribed != other.unsubscribed) {
            TimberLogger.logDebug("userchange", "unsubscribed is different: $unsubscribed and ${other.unsubscribed}")
            return false
        }
        if (access_level != other.access_level) {
            TimberLogger.logDebug("userchange", "access_level is different: $access_level and ${other.access_level}")
            return false
        }
        // List equality compares elements pairwise in order, so the same entries in a different
        // order count as a change. This relies on Entry's own equals.
        if (entries != other.entries) {
            TimberLogger.logDebug("userchange", "entries is different: $entries and ${other.entries}")
            return false
        }
        if (is_verified != other.is_verified) {
            TimberLogger.logDebug("userchange", "is_verified is different: $is_verified and ${other.is_verified}")
            return false
        }
        // growth_plan is compared only through these four ids. A null plan and a plan whose four
        // ids are all null compare equal, because each safe call yields null on both sides.
        if (growth_plan?.task_id != other.growth_plan?.task_id) {
            TimberLogger.logDebug("userchange", "task_id is different: ${growth_plan?.task_id} and ${other.growth_plan?.task_id}")
            return false
        }
        if (growth_plan?.unit_id != other.growth_plan?.unit_id) {
            TimberLogger.logDebug("userchange", "unit_id is different: ${growth_plan?.unit_id} and ${other.growth_plan?.unit_id}")
            return false
        }
        if (growth_plan?.step_id != other.growth_plan?.step_id) {
            TimberLogger.logDebug("userchange", "step_id is different: ${growth_plan?.step_id} and ${other.growth_plan?.step_id}")
            return false
        }
        if (growth_plan?.game_level_id != other.growth_plan?.game_level_id) {
            TimberLogger.logDebug("userchange", "game_level_id is different: ${growth_plan?.game_level_id} and ${other.growth_plan?.game_level_id}")
            return false
        }

        // Only total is compared, so any other difference inside activity_score is ignored.
        if (activity_score?.total != other.activity_score?.total) {
            TimberLogger.logDebug("userchange", "activity_score is different: ${activity_score?.total} and ${other.activity_score?.total}")
            return false
        }
        // stars is non-null, so this is a plain Int comparison; a missing key gives 0 on that
        // side.
        if (stars != other.stars) {
            TimberLogger.logDebug("userchange", "stars is different: $stars and ${other.stars}")
            return false
        }
        // Reached only when every compared field matches. created_at, updated_at, is_followed,
        // is_follower and sessions are never checked, so they cannot make two records unequal.
        return true
    }

    // Folds in the fields in the same order that equals checks them. Each step multiplies the
    // running value by 31 and adds the field's hash, counting null as 0. Int arithmetic wraps
    // silently on overflow.
    override fun hashCode(): Int {
        // toInt keeps only the low 32 bits of the Long id, so ids 1 and 4294967297 both start the
        // hash at 1. A null id starts it at 0.
        var result = id?.toInt() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + (bio?.hashCode() ?: 0)
        result = 31 * result + (user_url?.hashCode() ?: 0)
        result = 31 * result + (share_link?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (password?.hashCode() ?: 0)
        result = 31 * result + (thirdPartyIds?.hashCode() ?: 0)
        // platform and access_level are Ints, so their raw value is added as their hash, and null
        // adds 0.
        result = 31 * result + (platform ?: 0)
        result = 31 * result + (picture?.hashCode() ?: 0)
        result = 31 * result + (background_image_url?.hashCode() ?: 0)
        result = 31 * result + (wallet_address?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (unsubscribed?.hashCode() ?: 0)
        result = 31 * result + (access_level ?: 0)
        result = 31 * result + (entries?.hashCode() ?: 0)
        result = 31 * result + (is_verified?.hashCode() ?: 0)
        // Hashing the four ids rather than the whole plan keeps this in step with equals. A null
        // plan and a plan with all-null ids both add 0 at each of these four steps.
        result = 31 * result + (growth_plan?.task_id?.hashCode() ?: 0)
        result = 31 * result + (growth_plan?.unit_id?.hashCode() ?: 0)
        result = 31 * result + (growth_plan?.step_id?.hashCode() ?: 0)
        result = 31 * result + (growth_plan?.game_level_id?.hashCode() ?: 0)
        result = 31 * result + (activity_score?.total?.hashCode() ?: 0)
        // A zero stars count adds 0, the same as an absent nullable field.
        result = 31 * result + stars.hashCode()
        return result
    }

    // Prints every property in declaration order, including those that equals and hashCode skip.
    override fun toString(): String {
        return "AuthData(id=$id, name=$name, username=$username, bio=$bio, user_url=$user_url, share_link=$share_link, email=$email, password=$password, thirdPartyIds=$thirdPartyIds, platform=$platform, picture=$picture, background_image_url=$background_image_url, wallet_address=$wallet_address, created_at=$created_at, updated_at=$updated_at, token=$token, unsubscribed=$unsubscribed, access_level=$access_level, entries=$entries, is_verified=$is_verified, growth_plan=$growth_plan, activity_score=$activity_score, is_followed=$is_followed, is_follower=$is_follower, stars=$stars, sessions=$sessions)"
    }
}
