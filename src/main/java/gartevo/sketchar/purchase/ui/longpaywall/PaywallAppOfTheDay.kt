/*
 * Draws the "app of the day" card for the long paywall: a rounded, semi-transparent blue gradient
 * panel with a badge image, a title framed by two leaves images, and a centred description. It
 * takes no parameters and holds no state; all text comes from string resources. The preview wraps
 * it in a Box on the paywall's black background.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.blackPaywall
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.textP6mediumWhite
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Preview
@Composable
private fun PaywallAppOfTheDayPreview() {
    // Box places children on top of each other, so here the leading Spacer and the card overlap
    // rather than stack.
    Box(
        Modifier.background(blackPaywall)
    ) {
        PaywallAppOfTheDay()
    }
}

@Composable
fun PaywallAppOfTheDay() {
    // ARGB value: alpha 0x1A is about 10% opacity over white, giving a faint outline.
    val WHITE_10 = Color(0x1AFFFFFF)

    // Emitted straight into the caller's layout, outside the card, so it only adds a top gap when
    // the caller stacks its children vertically.
    Spacer(Modifier.height(24.dp))
    // Padding comes first so the 12dp margin stays outside the clip. Clipping before the
    // background keeps the gradient inside the rounded corners. Both gradient colours have alpha
    // 0xB2, about 70% opacity.
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xB2000E28),
                        Color(0xB2004EE5)
                    )
                )
            )
            .border(
                width = 1.dp,
                color = WHITE_10,
                shape = RoundedCornerShape(24.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(15.dp))
        ImageLoader(
            drawable = R.drawable.paywall_long_app_of_the_day_win,
        )

        Spacer(Modifier.height(8.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            ImageLoader(
                drawable = R.drawable.paywall_long_appoftheday_leaves,
            )
            Spacer(Modifier.width(3.dp))
            Text(
                text = stringResource(R.string.long_paywall_app_of_the_day),
                style = textP6mediumWhite,
            )
            // Same 3dp gap as before the text keeps the title centred between the two leaves.
            Spacer(Modifier.width(3.dp))
            // Same leaves image, mirrored horizontally
            ImageLoader(
                drawable = R.drawable.paywall_long_appoftheday_leaves,
                modifier = Modifier.scale(-1f, 1f)
            )
        }
        Spacer(Modifier.height(18.dp))
        // The extra 16dp on each side narrows the text inside the card.
        Text(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp
                ),
            text = stringResource(R.string.long_paywall_app_of_the_day_text),
            style = textP5mediumWhite,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(24.dp))
    }
}
