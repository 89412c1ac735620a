/*
 * Shows the game's hint popup as two layers that share one visible flag: a dimmed full-screen
 * scrim and a rose-coloured card above it. Tapping the scrim or the close icon calls onCloseClick,
 * and tapping the start label calls onButtonClick. The composable keeps no state of its own, so
 * the caller must set visible to false to hide it. Inside the fixed-height card, only the middle
 * section scrolls, so the close icon and the start button stay in view.
 */
package gartevo.sketchar.game.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.ui.gameRose
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP2mediumSemibold
import gartevo.sketchar.ui.textP4mediumWhite
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

@Composable
fun GameHintPopup(visible: Boolean, onButtonClick: () -> Unit, onCloseClick: () -> Unit) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.2f))
                .noGlitchClickable { onCloseClick() },
            contentAlignment = Alignment.TopStart
        ) {
        }
    }
    // This second layer is drawn after the scrim, so the card sits on top of it. Its enter and
    // exit transitions are left at the AnimatedVisibility defaults, which add expand and shrink to
    // the fade.
    AnimatedVisibility(
        visible = visible,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The padding comes before the background, so the rose area is inset 15dp on each side
            // of the 620dp box and is 590dp tall. No width modifier is set, so the card takes the
            // width of its content.
            Column(
                modifier = Modifier
                    .height(620.dp)
                    .padding(15.dp)
                    .align(Alignment.Center)
                    .background(gameRose, RoundedCornerShape(24.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 18dp padding on each side of the 60dp box leaves 24dp for the icon, while
                // the whole 60dp area remains the touch target.
                ImageLoader(
                    R.drawable.close_white,
                    modifier = Modifier
                        .size(60.dp)
                        .padding(18.dp),
                    onClick = { onCloseClick() }
                )
                // weight(1f, fill = false) caps this column at the height left over after the
                // close icon, the start label and the spacer. It still shrinks to its content when
                // the content is shorter, and the overflow scrolls.
                Column(
                    Modifier
                        .verticalScroll(rememberScrollState(), true)
                        .weight(1f, false),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ImageLoader(
                        R.drawable.game_popup_image,
                        modifier = Modifier
                            .padding(horizontal = 45.dp)
                            .padding(top = 28.dp)
                    )

                    // The first padding offsets the white pill, and the padding after the
                    // background spaces the text inside the pill.
                    Text(
                        text = stringResource(R.string.bubble_game_popup_players),
                        modifier = Modifier
                            .padding(start = 24.dp, top = 4.dp)
                            .background(Color.White, RoundedCornerShape(100.dp))
                            .padding(horizontal = 9.dp, vertical = 4.dp),
                        style = textP6medium

                    )
                    Text(
                        text = stringResource(R.string.bubble_game_popup_title),
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .padding(horizontal = 24.dp),
                        style = textP2mediumSemibold.copy(lineHeight = 32.sp)

                    )
                    Text(
                        text = stringResource(R.string.bubble_game_popup_subtitle),
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .padding(horizontal = 24.dp),
                        style = textP5medium.copy(lineHeight = 20.sp)

                    )
                }
                // The background is drawn over the full 56dp height. The 16dp top padding that
                // follows pushes the single-line label down toward the vertical middle of the
                // black bar.
                Text(
                    text = stringResource(R.string.bubble_game_popup_start),
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(Color.Black, RoundedCornerShape(24.dp))
                        .padding(top = 16.dp)
                        .noGlitchClickable { onButtonClick() },
                    style = textP4mediumWhite,
                    textAlign = TextAlign.Center
                )
                // This spacer is part of the card's fixed 620dp height, so it reduces the room
                // left for the scrolling section.
                Spacer(Modifier.height(36.dp))
            }
        }
    }

}

/**
 * Renders the popup already visible with no-op callbacks. The 1080×2240 px screen at 440 dpi is
 * about 393×815 dp.
 */
@Composable
@Preview(device = "spec:width=1080px,height=2240px,dpi=440")
fun GameHintPopupPreview() {
    GameHintPopup(true, {}, {})
}
