/*
 * Builds the long paywall's "app of the day" card, a composable with no parameters. It emits a
 * leading 24 dp gap, then a rounded gradient card. The card holds a badge image, a title row
 * framed by two leaf images, and a centered body text. All wording comes from string resources.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.TextP5mediumWhite
import gartevo.sketchar.shared.ui.getTextP6mediumWhite
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
fun showAppOfTheDay(){
    // This spacer is emitted beside the card, not inside it. It only separates the card vertically
    // when the caller places this composable in a Column-like parent.
    Spacer(modifier = Modifier.height(24.dp))
    // Modifier order matters here. Padding comes first, so the 12 dp margin sits outside the card.
    // Clip precedes background, so the gradient is cut to the 24 dp corners. The border reuses the
    // same shape, so its outline follows the clipped edge.
    Column(modifier = Modifier
        .padding(horizontal = 12.dp)
        .clip(RoundedCornerShape(24.dp))
        .background(
            brush = Brush.verticalGradient(listOf(Color(0xB2000E28), Color(0xB2004EE5)))
        )
        .border(1.dp, Color(0x1AFFFFFF), RoundedCornerShape(24.dp)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(15.dp))
        ResourceImage(R.drawable.paywall_long_app_of_the_day_win)
        Spacer(modifier = Modifier.height(8.dp))
        // Center vertical alignment keeps both leaf images level with the title text between them.
        Row(verticalAlignment = Alignment.CenterVertically) {
            ResourceImage(R.drawable.paywall_long_appoftheday_leaves)
            Spacer(modifier = Modifier.width(3.dp))
            Text(
                stringResource(R.string.long_paywall_app_of_the_day),
                style = getTextP6mediumWhite(),
            )
            Spacer(modifier = Modifier.width(3.dp))
            ResourceImage(R.drawable.paywall_long_appoftheday_leaves, modifier = Modifier.scale(1f))
        }
        Spacer(modifier = Modifier.height(18.dp))
        // The side padding keeps wrapped body lines off the card's rounded edges, and each line is
        // centered on its own.
        Text(
            stringResource(R.string.long_paywall_app_of_the_day_text),
            style = TextP5mediumWhite(),
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
