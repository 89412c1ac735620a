/*
 * Holds counts of challenges taken part in and won, with a shared zero value.
 */
package gartevo.sketchar.base.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AchievementsSummary(
    @Expose
    @SerializedName("challenge_participated")
    val challengeParticipated: Int,

    @Expose
    @SerializedName("challenge_won")
    val challengeWon: Int
) {

    companion object {
        /**
         * Both fields are vals, so this one instance can be shared.
         */
        val Zero = AchievementsSummary(0, 0)
    }
}
