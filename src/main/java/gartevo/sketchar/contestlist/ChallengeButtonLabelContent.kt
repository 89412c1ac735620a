/*
 * Draws the text of a contest button inside a Row. Each time it runs, it reads the shared current
 * time and shows the participate title while the contest is running, or the results title
 * otherwise. Both branches use the same one-line medium text style, recolored black.
 */
package gartevo.sketchar.contestlist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.text
import gartevo.sketchar.shared.ui.textP4mediumWithoutColor

internal class ChallengeButtonLabelContent(
    val currentTime: MutableState<Long>,
    val endTime: Long
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // When the masked changed flags equal 16 and the composer reports that it is skipping,
        // nothing is redrawn and the group is closed as it stands.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val now = currentTime.value
            // The range starts at 1, so a time of 0 or below counts as not running. For example,
            // with endTime 1000, now 500 or now 1000 shows the participate title, while now 1001
            // shows results.
            if (now in 1L..endTime) {
                composer.startReplaceableGroup(2009149950)
                val title = stringResource(R.string.contest_participate_button_title)
                val style = textP4mediumWithoutColor()
                text(title, maxLines = 1, style = style.copy(color = NavContentColors.black))
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(2009150273)
                val title = stringResource(R.string.challenge_results_button)
                val style = textP4mediumWithoutColor()
                text(title, maxLines = 1, style = style.copy(color = NavContentColors.black))
                composer.endReplaceableGroup()
            }
        }
    }
}
