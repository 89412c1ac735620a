/*
 * Builds an intent for GameActivity carrying a true bubbles-levels flag and this growth plan code,
 * then starts it from GrowthPlanActivity for a result under request code 1001.
 */
package gartevo.sketchar.growthplan

import android.content.Intent
import gartevo.sketchar.game.GameActivity

class GameLaunchRunnable(
    private val activity: GrowthPlanActivity,
    private val growthPlanCode: Int
) : Runnable {

    override fun run() {
        val gameIntent = Intent(activity, GameActivity::class.java).apply {
            putExtra("game_bubbles_levels", true)
            putExtra("extra_growthplan_code", growthPlanCode)
        }
        // The call is deprecated, hence the suppression; the result returns to the activity tagged
        // 1001.
        @Suppress("DEPRECATION")
        activity.startActivityForResult(gameIntent, 1001)
    }
}
