/*
 * A click handler that logs a restart event, shows the bubble picker, and then reinitializes the
 * level before resetting the game.
 */
package gartevo.sketchar.game

import android.view.View

class RestartClickAction(
    private val activity: GameActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.analyticsHelper.trackSimpleEvent("game_bubbles_restart_clicked")
        activity.binding.onboardingBubblepicker.visibility = View.VISIBLE
        // Levels below 10 drop back to 0, and level 10 or above is kept.
        if (activity.currentLevel < 10)
            activity.currentLevel = 0

        activity.initLevel()
        activity.resetGame()
    }
}
