/*
 * Shows a profile header card with a numeric creativity score above a localized title, plus a
 * GenerateSketchButton in the same Box. The caller's click callback reaches the button wrapped in
 * a remembered OnClickAction. Colors and the border brush come from NavContentLocals, and text
 * styles from the shared themed helpers.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.GenerateSketchButton
import gartevo.sketchar.shared.ui.getTextP2mediumThemed
import gartevo.sketchar.shared.ui.getTextP5mediumThemed

/**
 * Outlined card with the creativity score and its title, plus a button that triggers [onClick].
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CreativityScoreCard(
    count: Int,
    onClick: () -> Unit,
) {
    // Takes half of the parent's width, with 12dp above and below, and centres the card inside it.
    Box(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .fillMaxWidth(0.5f)
            .semantics(mergeDescendants = false) {
                // Exposes test tags in this subtree as resource IDs for UI Automator;
                // mergeDescendants = false keeps the children as separate semantics nodes.
                testTagsAsResourceId = true
            },
    ) {
        // The 351dp cap includes the 20dp start padding, and background and border come after the
        // padding, so the padding stays outside the rounded card. With an 800dp parent, the Box is
        // 400dp wide, the Row 351dp and the visible card 331dp by 84dp.
        Row(
            modifier = Modifier
                .widthIn(max = 351.dp)
                .padding(start = 20.dp)
                .height(84.dp)
                .align(Alignment.Center)
                .background(NavContentLocals.colors.backRef, RoundedCornerShape(24.dp))
                .border(
                    BorderStroke(1.dp, NavContentLocals.colors.borderBrush),
                    RoundedCornerShape(24.dp),
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.size(18.dp))
            // Weight 1 gives the score and title all the width left after the 18dp and 9dp
            // spacers.
            Column(modifier = Modifier.weight(1f, fill = true)) {
                Text(
                    text = count.toString(),
                    style = getTextP2mediumThemed(),
                )
                Spacer(modifier = Modifier.size(6.dp))
                Text(
                    text = stringResource(R.string.profile_creativity_score_title),
                    style = getTextP5mediumThemed().copy(color = NavContentLocals.colors.textSecondary),
                )
            }
            Spacer(modifier = Modifier.size(9.dp))
        }
        // Drawn after the Row in the same Box, so it stacks above the card. remember keeps one
        // OnClickAction until onClick changes, so each recomposition passes the button the same
        // instance.
        GenerateSketchButton(
            onClick = remember(onClick) { OnClickAction(onClick) },
        )
    }
}
