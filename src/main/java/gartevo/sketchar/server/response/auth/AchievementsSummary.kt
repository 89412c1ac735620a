/*
 * Carries how many challenges were entered and won, as Gson reads them from snake_case keys.
 */
package gartevo.sketchar.server.response.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AchievementsSummary (
    @Expose
    @SerializedName("challenge_participated")
    val challengeParticipated: Int,
    @Expose
    @SerializedName("challenge_won")
    val challengeWon: Int,
) {
    companion object {
        /**
         * A shared instance with both counts at zero.
         */
        val Zero = AchievementsSummary(0,0)
    }
}
