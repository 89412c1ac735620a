/*
 * Draws a rounded, tappable banner row with a title, a fanned stack of up to three thumbnails and
 * an arrow icon. Nothing is drawn when the URL list is empty. LeaderboardBlock takes list entries
 * 0 to 2 by index and gives each to LeaderboardImage with its own tilt and padding offset.
 * LeaderboardImage skips null URLs, so shorter lists show fewer cards. The same onClick goes to
 * the outer box, every thumbnail and the arrow.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.maxBlockWidth
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun LeaderboardBlock(
    imgUrls: List<String>,
    onClick: () -> Unit,
    titleId: Int = R.string.hub_leaderboard_title,
    backgroundColor: Color = Color(0xFFE2D3F8),
    crownsIsOn: Boolean = true
) {
    // An empty list emits no layout at all, so the block takes no space and shows no placeholder.
    if (imgUrls.isNotEmpty()) {
        // The whole banner is the tap target, and inner loaders receive the same callback too.
        Box(modifier = Modifier.noGlitchClickable { onClick() }) {
            // Fixed 90dp height and width capped at maxBlockWidth; the rounded background is drawn
            // behind the spacer, title, cards and arrow.
            Row(
                modifier = Modifier
                    .height(90.dp)
                    .widthIn(max = maxBlockWidth)
                    .background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(20.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Додаємо відступ зліва
                Spacer(modifier = Modifier.size(15.dp))

                // Текст, який розтягується на всю некрайню ширину
                Text(
                    text = stringResource(titleId),
                    modifier = Modifier.weight(1f),
                    style = textP5medium
                )

                // Блок із зображеннями
                Box(
                    modifier = Modifier.padding(end = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Перше зображення (праворуч)
                    LeaderboardImage(
                        imgUrls.getOrNull(2), 11f, Modifier
                            .padding(start = 47.dp, bottom = 5.dp),crownsIsOn, onClick
                    )

                    // Друге зображення (ліворуч)
                    LeaderboardImage(
                        imgUrls.getOrNull(1), -7f, Modifier
                            .padding(end = 47.dp, bottom = 5.dp),crownsIsOn, onClick
                    )

                    // Третє зображення (по центру, поверх інших)
                    LeaderboardImage(
                        imgUrls.getOrNull(0), 0f,crownsIsOn = crownsIsOn, onClick = onClick
                    )
                }


                // Іконка стрілочки
                ImageLoader(
                    drawable = R.drawable.black_arrow,
                    Modifier.size(24.dp),
                    onClick
                )
                // Trailing gap so the arrow does not touch the rounded right edge.
                Spacer(modifier = Modifier.size(12.dp))
            }
        }

    }

}

/**
 * Draws one tilted thumbnail card, optionally with a crown in its top-left corner; the caller's
 * modifier sets its offset within the stack.
 */
@Composable
private fun LeaderboardImage(
    url: String?,
    rotation: Float,
    modifier: Modifier = Modifier,
    crownsIsOn: Boolean = true,
    onClick: () -> Unit,
) {
    // getOrNull gives null past the list end, e.g. a two-item list yields null for index 2, so the
    // right card is skipped.
    url ?: return
    Box(modifier = modifier) {
        // graphicsLayer rotation turns the card and crown together without changing their measured
        // size, so the 47dp offsets still place the cards.
        Box(modifier = Modifier.graphicsLayer { this.rotationZ = rotation }) {
            // Each card is 47 by 70dp and clipped to 6dp corners, and the clip also bounds the
            // white backing.
            ImageLoader(
                url,
                Modifier
                    .size(47.dp, 70.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color.White),
                onClick, ContentScale.Crop
            )
            // The crown sits inside the rotated box, so it tilts with its card.
            if (crownsIsOn){
                Image(
                    painter = painterResource(id = R.drawable.contest_crown_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopStart) // Виставити у верхній лівий кут
                        .padding(start = 5.dp, top = 3.dp) // Відступ від кута
                        .size(10.dp, 11.dp) // Розмір корони
                )
            }

        }

    }
}
