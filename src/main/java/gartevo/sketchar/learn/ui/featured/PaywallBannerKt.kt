/*
 * Renders a promotion card: a title, a subtitle, a square Lottie animation and a continue button
 * stacked in a column, with fixed spacers between them. The card is inset from the screen edge by
 * 24 dp on tablets and 12 dp otherwise, and its width is capped at MaxContentWidth. A tap on the
 * button goes straight to onButtonClick.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.MaxContentWidth
import gartevo.sketchar.navigation.content.SketcharColors
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.sharedcomposables.LottieAnimationFromComposition
import gartevo.sketchar.shared.ui.textP4mediumWhite
import gartevo.sketchar.shared.ui.textP5mediumGray
import gartevo.sketchar.purchase.ui.longpaywall.ContinueButton

/**
 * The caller's modifier is applied outermost, so it wraps the edge padding rather than sitting
 * inside the card.
 */
@Composable
fun PaywallBanner(
    modifier: Modifier = Modifier,
    lottieComposition: LottieComposition?,
    onButtonClick: () -> Unit,
) {
    val isTablet = LocalDeviceInfo.current.isTablet()
    val horizontal = if (isTablet) 24.dp else 12.dp
    val shape = RoundedCornerShape(24.dp)
    // The order of these modifiers matters. The first padding leaves a gap outside the card. clip
    // rounds everything drawn after it, so the rectangular background still shows rounded corners.
    // The 18 dp padding comes last, so it insets the content but not the border.
    val centered = modifier
        .padding(horizontal = horizontal)
        .widthIn(max = MaxContentWidth)
        .clip(shape)
        .background(SketcharTheme.themeOnSurfaceColor, RectangleShape)
        .border(2.dp, SketcharColors.border.copy(alpha = 0.1f), shape)
        .padding(horizontal = 18.dp)

    Column(
        modifier = centered,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.height(23.dp))
        Text(
            text = stringResource(R.string.school_paywall_banner_title),
            style = textP4mediumWhite(),
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.school_paywall_banner_subtitle),
            style = textP5mediumGray().copy(color = SketcharTheme.colors.textSecondary),
        )
        Spacer(Modifier.height(25.dp))
        // The card's 18 dp plus the 18 dp here put the animation 36 dp in from each side of the
        // card, and aspectRatio(1f) makes its height equal its width. For example, a card 400 dp
        // wide yields a square 328 dp on each side.
        LottieAnimationFromComposition(
            lottieComposition,
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .fillMaxWidth()
                .aspectRatio(1f)
                .align(Alignment.CenterHorizontally),
        )
        Spacer(Modifier.height(32.dp))
        ContinueButton(
            R.string.school_paywall_banner_button,
            onButtonClick,
            Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(36.dp))
    }
}
