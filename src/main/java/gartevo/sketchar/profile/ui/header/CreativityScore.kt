/*
 * Shows a white rounded card with a numeric score above a localized title and a forward-pointing
 * arrow at its right end. The card is centered in a full-width box and is at most 351dp wide. A
 * ClickArea stacked over the card forwards its callback to onClick, and a preview renders the card
 * with a sample score.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.background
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.ClickArea
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP2medium
import gartevo.sketchar.ui.textP4medium

@Composable
fun CreativityScore(
    score: Int,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The explicit Center alignment overrides the Box's TopStart. The background comes after
        // the width and height modifiers, so it fills the whole 84dp-tall card.
        Row(
            modifier = Modifier
                .widthIn(max = 351.dp)
                .height(84.dp)
                .align(Alignment.Center)
                .background(Color.White, RoundedCornerShape(24.dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 18dp leading spacer and the 9dp trailing one act as the card's horizontal
            // insets.
            Spacer(modifier = Modifier.size(18.dp))
            // The weight takes all width left over by the spacers and arrow, which pushes the
            // arrow to the right end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The score is printed as plain toString, so 256 shows as "256" with no grouping
                // or formatting.
                Text(
                    text = score.toString(),
                    style = textP2medium
                )

                Spacer(modifier = Modifier.size(6.dp))

                Text(
                    text = stringResource(R.string.profile_creativity_score_title),
                    style = textP4medium
                )
            }

            // back arrow mirrored horizontally so it points forward
            ImageLoader(
                resId = R.drawable.back_black_arrow,
                modifier = Modifier
                    .size(24.dp)
                    .padding(3.dp)
                    .scale(scaleX = -1f, scaleY = 1f)
            )

            Spacer(modifier = Modifier.size(9.dp))
        }

        // Being the Box's last child, ClickArea is drawn above the Row.
        ClickArea(onProCLicked = { onClick() })
    }
}

@Preview
@Composable
fun CreativityScorePreview() {
    CreativityScore(
        score = 256,
        onClick = {}
    )
}
