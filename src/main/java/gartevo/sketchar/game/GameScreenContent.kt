/*
 * Renders the game popup, tied to the activity's popupVisibility state. The button and the close
 * action both hide the popup and reset the game. Only the button tap is first reported to
 * analytics.
 */
package gartevo.sketchar.game

import androidx.compose.runtime.Composable
import gartevo.sketchar.game.ui.GamePopup

@Composable
fun GameScreenContent(
    activity: GameActivity,
) {
    GamePopup(
        onButtonClick = {
            activity.analyticsHelper.trackParamEvent(
                "plan_progress_screens",
                "screen_id_tapped",
                "color_game_start_button"
            )
            activity.popupVisibility.value = false
            activity.resetGame()
        },
        onCloseClick = {
            activity.popupVisibility.value = false
            activity.resetGame()
        },
        visibility = activity.popupVisibility.value
    )
}
