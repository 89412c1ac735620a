/*
 * Draws a social network promotion card as a gradient strip with text on the left and an image on
 * the right, with a click area stacked over it. The caller supplies the string and image
 * resources, the gradient and the click callback, and only the outer Box takes the caller's
 * modifier.
 */
package gartevo.sketchar.school.ui.lessoncard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import gartevo.sketchar.school.ui.ClickArea
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP4mediumWhite

/**
 * The text and image are looked up by resource id, so both ids must point to existing resources of
 * the matching kind.
 */
@Composable
fun SocialNetworkCard(
    textResId: Int,
    imageResId: Int,
    horizontalGradient: Brush,
    onFollowClicked: () -> Unit,
    modifier: Modifier
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // The row has the same 336dp width and 24dp corner radius as the paywall banner, so the
        // two cards line up when shown together.
        Row(
            Modifier
                .width(336.dp)
                .height(56.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(horizontalGradient),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // The text has weight 0.6 and the image 0.4, so the text gets the larger share of the
            // row's width.
            Text(
                stringResource(textResId),
                Modifier
                    .padding(start = 20.dp)
                    .weight(0.6f),
                textAlign = TextAlign.Start,
                style = textP4mediumWhite
            )
            ImageLoader(
                imageResId, Modifier
                    .size(48.dp)
                    .padding(end = 20.dp)
                    .weight(0.4f)
            )
        }
        // This is placed after the Row in the same Box, so it is drawn on top of the card's
        // content.
        ClickArea(onFollowClicked)
    }
}
