/*
 * Lays out the game popup card centered on screen: a fixed-height rose card holding a close icon,
 * a scrollable block with an image and texts, and a start button below it. The scrolling block
 * only takes the height left over after the fixed parts, so the close icon and the button stay on
 * the card however long the texts are. Close and start taps are passed straight to the caller's
 * callbacks.
 */
package gartevo.sketchar.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP2mediumSemiboldThemed
import gartevo.sketchar.shared.ui.getTextP4mediumWhite
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.getTextP6mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
internal fun PopupContent(
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit
) {
    Box(Modifier.fillMaxSize()) {
        // Padding sits before background, so the rose card is inset 15dp on each side, and 590dp
        // of the 620dp height is card.
        Column(Modifier
            .height(620.dp)
            .padding(15.dp)
            .align(Alignment.Center)
            .background(
                color = SketcharColors.gameRose,
                shape = RoundedCornerShape(24.dp)
            )
        ) {
            // A 60dp tap target with 18dp padding on each side leaves a 24dp icon.
            ResourceImage(R.drawable.close_white,
                modifier = Modifier
                    .size(60.dp)
                    .padding(18.dp),
                onClick = onCloseClick)
            // weight(1f, fill = false) caps this block at the leftover card height without
            // stretching short content. 590dp minus the close icon (60), the button with its top
            // gap (68) and the spacer (36) leaves at most 426dp, and anything taller scrolls.
            Column(modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f, fill = false)
            ) {
                ResourceImage(R.drawable.game_popup_image,
                    modifier = Modifier
                        .padding(horizontal = 45.dp)
                        .padding(top = 28.dp))
                // The outer padding places the badge, and the pill background is drawn between it
                // and the inner 9dp by 4dp padding around the text.
                Text(text = stringResource(R.string.bubble_game_popup_players),
                    modifier = Modifier
                        .padding(start = 24.dp,
                            top = 4.dp)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(100)
                        )
                        .padding(
                            horizontal = 9.dp,
                            vertical = 4.dp
                        ),
                    style = getTextP6mediumThemed())
                Text(text = stringResource(R.string.bubble_game_popup_title),
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .padding(horizontal = 24.dp),
                    style = getTextP2mediumSemiboldThemed().copy(
                        lineHeight = 32.sp,
                    ))
                Text(text = stringResource(R.string.bubble_game_popup_subtitle),
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .padding(horizontal = 24.dp),
                    style = getTextP5mediumThemed().copy(
                        lineHeight = 20.sp,
                    )
                )
            }
            // Outer padding and height come before background and click handling, so only the 56dp
            // black bar reacts to taps. The trailing 20dp top padding pushes the label down inside
            // the bar.
            Text(text = stringResource(R.string.bubble_game_popup_start),
                modifier = Modifier
                    .padding(top = 12.dp)
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(
                        color = Color.Black,
                        shape = RoundedCornerShape(24.dp)
                    )
                    .throttledClickable(onClick = { onButtonClick() })
                    .padding(top = 20.dp),
                textAlign = TextAlign.Center,
                style = getTextP4mediumWhite())
            // Bottom margin inside the card, below the button.
            Spacer(modifier = Modifier.height(36.dp))
        }
    }
}
