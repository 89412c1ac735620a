/*
 * Draws the join button of a contest card as content of an animated-visibility block. A click goes
 * through ContestClickHandler, which marks this contest as clicked and reports its id. The label
 * comes from ChallengeButtonLabelContent, which picks its text from the shared current time and
 * the end time. The button has a fixed height of 30 dp, corners of 12 dp, and a thin blue border
 * at 35% alpha.
 */
package gartevo.sketchar.contestlist

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.navigation.content.NavContentColors

internal class JoinButtonContent(
    val clickedContestId: MutableState<Long>,
    val entry: FeedItem.Contest,
    val onUiEvent: Function1<Long, Unit>,
    val currentTime: MutableState<Long>,
    val endTime: Long
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // The same 10 dp goes on both the start and end sides, so the label has equal side
        // spacing. Only the top gets an extra 2 dp, and the bottom stays at the zero default of
        // PaddingValues.
        val horizontalPadding = 10.dp
        Button(
            onClick = ContestClickHandler(clickedContestId, entry, onUiEvent),
            modifier = Modifier.height(30.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonColors(
                containerColor = NavContentColors.onboardingCardBackground,
                contentColor = NavContentColors.black,
                disabledContainerColor = Color.LightGray,
                disabledContentColor = Color.DarkGray
            ),
            border = BorderStroke(1.dp, NavContentColors.brandBlue.copy(alpha = 0.35f)),
            contentPadding = PaddingValues(start = horizontalPadding, top = 2.dp, end = horizontalPadding),
            content = composableLambda(composer, 1861502578, true, ChallengeButtonLabelContent(currentTime, endTime))
        )
    }
}
