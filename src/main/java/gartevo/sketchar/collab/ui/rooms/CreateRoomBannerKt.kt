/*
 * Lays out the start-room banner as a Row, with a text column on the left, a weighted spacer, and
 * a fixed-width image on the right. Inside the column, a second weighted spacer pushes the
 * gradient button down to the bottom edge.
 */
package gartevo.sketchar.collab.ui.rooms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.textP3mediumThemed
import gartevo.sketchar.shared.ui.textP4mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

/**
 * Fixed-height card with the title and start button on the left and artwork on the right; the
 * button sends CollabEvent.CreateRoomScreen.
 */
@Composable
fun CreateRoomBanner(
    modifier: Modifier = Modifier,
    onEvent: (CollabEvent) -> Unit
) {
    // Clip comes before background, so the surface color is painted only inside the 24dp rounded
    // corners of the fixed 134dp card.
    Row(
        modifier
            .fillMaxWidth(1f)
            .height(134.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(NavContentLocals.themeOnSurfaceColor())
    ) {
        Column(
            Modifier.padding(horizontal = 18.dp, vertical = 12.dp)
        ) {
            // The title takes half the column's width after its 36dp of horizontal padding, so on
            // a 360dp row it is (360 - 36) / 2 = 162dp wide, and it wraps to at most two lines.
            Text(
                stringResource(R.string.multiplayer_startroom_banner_title),
                Modifier
                    .padding(bottom = 5.dp)
                    .fillMaxWidth(0.5f),
                maxLines = 2,
                style = textP3mediumThemed.copy(
                    fontSize = 18.sp,
                    lineHeight = 22.sp,
                )
            )

            // This spacer takes whatever column height the title leaves over, so the button sits
            // at the bottom of the card.
            Spacer(modifier = Modifier.weight(1f))

            // The 6dp bottom padding lies outside the clipped 32dp pill, while the 2dp top and
            // 10dp side padding inset the label inside the gradient. Offset.Infinite stretches the
            // gradient from the pill's top-left to its bottom-right corner. The click lambda is
            // remembered per onEvent, so it is rebuilt only when the callback changes.
            Column(
                Modifier
                    .padding(bottom = 6.dp)
                    .height(32.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        brush = Brush.linearGradient(
                            listOf(
                                Color(0xFF30FF59),
                                Color(0xFF1B6BFF)
                            ),
                            start = Offset.Zero,
                            end = Offset.Infinite
                        )
                    )
                    .padding(top = 2.dp)
                    .padding(horizontal = 10.dp)
                    .throttledClickable(remember(onEvent) { { onEvent(CollabEvent.CreateRoomScreen) } }),
                verticalArrangement = Arrangement.Center
            ) {

                Text(
                    stringResource(R.string.multiplayer_startroom_banner_button),
                    color = NavContentColors.white,
                    style = textP4mediumThemed.copy(
                        fontSize = 14.sp,
                    ),
                )
            }
        }

        // This spacer absorbs the width left after the column and the 172dp image, which pins the
        // image to the card's right edge.
        Spacer(modifier = Modifier.weight(1f))

        // ContentScale.Fit scales the drawable, keeping its aspect ratio, so that it fits within
        // the 172dp by 134dp box.
        ResourceImage(
            R.drawable.create_room_image,
            Modifier
                .width(172.dp)
                .fillMaxHeight(1f),
            contentScale = ContentScale.Fit,
        )

    }
}
