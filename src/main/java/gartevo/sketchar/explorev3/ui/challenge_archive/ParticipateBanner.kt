/*
 * Draws a tappable banner card, full width and 168 dp tall with 24 dp rounded corners. It is split
 * evenly into a text column on the left and a cropped image on the right. The whole card and its
 * button call the same onClick: the card goes through a throttled click modifier and the button
 * calls it directly. The column stacks a title, a subtitle in the secondary label colour and a
 * compact button.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.textP6mediumThemed
import gartevo.sketchar.shared.ui.textYaHudozhnikThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun ParticipateBanner(
    onClick: () -> Unit,
) {
    // fillMaxWidth comes before size, so the width is already fixed and size(168.dp) settles only
    // the height. The clip comes before background, so the fill is rounded too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .size(168.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(NavContentLocals.themeOnSurfaceColor())
            .throttledClickable(onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The column and the image both use weight(1f), so each takes half of the row's width.
        Column (
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
        ) {
            Text(
                text = stringResource(R.string.challenge_ended_participate_banner_title),
                modifier = Modifier.padding(
                    start = 18.dp,
                    top = 18.dp,
                ),
                style = textYaHudozhnikThemed
            )
            Text(
                text = stringResource(R.string.challenge_ended_participate_banner_subtitle),
                modifier = Modifier.padding(
                    start = 18.dp,
                    top = 8.dp,
                ),
                style = textP6mediumThemed.copy(color = SketcharTheme.colors.labelSecondary)
            )
            // This weighted spacer takes all the height left after the two texts, which pushes the
            // button to the bottom of the 168 dp card.
            Spacer(modifier = Modifier.weight(1f))
            // ButtonColors takes container, content, disabled container and disabled content
            // colours in that order, so the enabled button is yellow with white text. Zero content
            // padding keeps the label from being squeezed inside the 32 dp height.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .padding(start = 18.dp, bottom = 18.dp)
                    .height(32.dp)
                    .align(Alignment.Start),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonColors(Color.Yellow, Color.White, Color.LightGray, Color.DarkGray),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
            ) {
                Text(text = stringResource(R.string.challenge_ended_participate_banner_button))
            }
        }

        // Crop scaling fills its half of the card without empty bands and cuts off whatever
        // overflows.
        ResourceImage(
            resId = R.drawable.challenge_ended_participate_banner_image,
            modifier = Modifier.weight(1f),
            contentScale = ContentScale.Crop,
        )
    }
}
