/*
 * Draws a 336 by 56 dp rounded banner with a gradient background, a left-aligned title from a
 * string resource and an image on the right, and sends taps through ClickArea to onFollowClicked.
 * The Box stacks ClickArea after the Row, so it is drawn over the whole banner.
 */
package gartevo.sketchar.learn.ui.lessoncard

import androidx.annotation.DrawableRes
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
import gartevo.sketchar.learn.ui.ClickArea
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.textP4mediumWhite

@Composable
fun SocialNetworkCard(
    titleRes: Int,
    @DrawableRes imageRes: Int,
    horizontalGradient: Brush,
    onFollowClicked: () -> Unit,
    modifier: Modifier
) {
    // Modifier.then(modifier) gives the same result as the caller's modifier. It places the outer
    // Box, which sizes itself to its children.
    Box(modifier = Modifier.then(modifier), contentAlignment = Alignment.TopStart) {
        // clip comes before background, so the gradient is painted only inside the 24 dp rounded
        // corners. If the two were swapped, the square corners would show.
        Row(
            modifier = Modifier
                .width(336.dp)
                .height(56.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(brush = horizontalGradient),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // Both children are weighted, so the 336 dp row is split 0.6 to 0.4, about 201.6 dp
            // for the title and 134.4 dp for the image. Neither child's own size decides the
            // split.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier
                    .padding(start = 20.dp)
                    .weight(0.6f),
                textAlign = TextAlign.Start,
                style = textP4mediumWhite
            )
            ImageLoader(
                imageRes, modifier = Modifier
                    .size(48.dp)
                    .padding(end = 20.dp)
                    .weight(0.4f)
            )
        }
        // ClickArea is the last child of the Box, so it sits on top of the Row. It gets a lambda
        // that calls onFollowClicked each time.
        ClickArea { onFollowClicked() }
    }
}
