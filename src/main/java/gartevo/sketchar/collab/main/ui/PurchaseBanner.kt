/*
 * Draws a full-width purchase promotion card, or nothing at all when the state is not visible. The
 * string banner type picks both the background image and the title. A small animated switch sits
 * on the right. The card tap and the switch tap share one toggle lambda, so both flip the same
 * remembered boolean, and only the off-to-on change calls onClick. The switch colour and the knob
 * target are both derived from that boolean, so each toggle recomposes them together.
 */
package gartevo.sketchar.collab.main.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.ui.textP6medium

@Composable
fun PurchaseBanner(
    state: PurchaseBannerState,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // This return comes before remember, so hiding the banner drops the toggled state from
    // composition, and it starts false again when the banner is shown.
    if (!state.isVisible) return

    // This is held only in composition, not in the state object, so it is not part of what the
    // caller passes in.
    val toggled = remember { mutableStateOf(false) }

    // Switching on notifies the caller; switching off only flips the state
    val toggle = remember(onClick) {
        {
            // The lambda is keyed on onClick and rebuilt when the caller passes a new callback.
            // The check reads the value before the flip, so false to true calls onClick once and
            // true to false calls nothing.
            if (!toggled.value) onClick()
            toggled.value = !toggled.value
        }
    }

    // The card and the switch box below receive the same toggle lambda, so tapping either one
    // changes the same flag.
    Card(
        onClick = toggle,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        shape = RoundedCornerShape(24.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // This is read once here so that the track colour and the knob target in this composition
        // use the same value.
        val isToggled = toggled.value

        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {

            // Banner types "2" and "3" get their own artwork, and any other value falls back to
            // set 1.
            Image(
                painter = painterResource(
                    when (state.bannerType) {
                        "2" -> R.drawable.contest_purchase_banner_2_background
                        "3" -> R.drawable.contest_purchase_banner_3_background
                        else -> R.drawable.contest_purchase_banner_1_background
                    }
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Left side
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title uses the same type mapping as the background, so the text matches
                    // the image.
                    Text(
                        text = stringResource(when (state.bannerType) {
                            "2" -> R.string.banner_purchase_title_2
                            "3" -> R.string.banner_purchase_title_3
                            else -> R.string.banner_purchase_title_1
                        }),
                        style = textP5medium.copy(
                            color = Color.White,
                            fontSize = 20.sp,
                        )
                    )

                    Spacer(Modifier.size(6.dp))

                    Text(
                        text = stringResource(R.string.banner_purchase_subtitle),
                        style = textP6medium.copy(color = Color.White.copy(alpha = 0.7f))
                    )
                }

                // Right side
                Box(
                    modifier = Modifier
                        .size(width = 40.dp, height = 24.dp)
                        .border(
                            1.dp, Color.White.copy(alpha = 0.3f), RoundedCornerShape(12.dp)
                        )
                        .background(
                            if (isToggled) sketcharARBlueColor else Color(0x4dffffff),
                            RoundedCornerShape(12.dp)
                        )
                        .noGlitchClickable(toggle)
                ) {
                    // The track is 40 by 24 dp and the knob is 18 dp. An offset of 3 leaves a 3 dp
                    // gap on the left. An offset of 18 ends the knob at 36, leaving 4 dp on the
                    // right. The fixed y of 3 centres the knob vertically, since (24 − 18) / 2 =
                    // 3.
                    val offset by animateFloatAsState(
                        targetValue = if (isToggled) 18f else 3f,
                        label = "switch_offset"
                    )
                    // The knob is animated as a plain float and converted to dp in the offset
                    // below.
                    Box(
                        modifier = Modifier
                            .size(18.dp)
                            .offset(x = offset.dp, y = 3.dp)
                            .background(Color.White, RoundedCornerShape(10.dp))
                    )
                }
            }
        }
    }
}
