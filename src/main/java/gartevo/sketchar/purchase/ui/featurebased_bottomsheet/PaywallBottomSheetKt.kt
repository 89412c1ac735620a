/*
 * Shows a full-width bottom sheet that offers a trial, with a yearly price, a gradient
 * call-to-action and a skip link. PaywallBottomSheet hosts the sheet and passes its callbacks to
 * BeforeYouGoContent. BeforeYouGoContent stacks a white card with rounded top corners under an
 * image that straddles the card's top edge. GradientCtaButton draws the trial button and calls
 * onStartTrial when tapped. The skip text and a sheet dismissal request both call onDismiss.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextOnboardingTitleThemed
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.getTextP5mediumGray
import gartevo.sketchar.shared.ui.getTextP5mediumSemiboldThemed
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.shared.ui.statusBarSpacer
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Three stops spread left to right across GradientCtaButton's background.
 */
private val GradientColors: List<Color> = kotlin.collections.listOf(
    Color(4294945630),
    Color(4292951292),
    Color(4284547327),
)

val BeforeYouGoScrimColors: List<Color> = kotlin.collections.listOf(
    Color(4294960913),
    Color(4294943784),
    Color(4294935347),
    Color(4294926655),
    Color(4292499311),
    Color(4290071711),
    Color(4287644367),
    Color(4285216767),
)

/**
 * Hosts the content in a modal sheet whose onDismissRequest fires on a swipe-down or a tap
 * outside, so onDismiss can run from there as well as from the skip text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaywallBottomSheet(
    yearPrice: String,
    onStartTrial: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The partially expanded state is skipped, so the sheet opens fully expanded. The transparent
    // container and scrim and the absent drag handle leave only the content's white card visible,
    // and the screen behind is not dimmed.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RectangleShape,
        containerColor = Color.Transparent,
        scrimColor = Color.Transparent,
        dragHandle = null,
    ) {
        BeforeYouGoContent(
            yearPrice,
            onStartTrial,
            onDismiss,
        )
    }
}

@Composable
fun BeforeYouGoContent(
    yearPrice: String,
    onStartTrial: () -> Unit,
    onDismiss: () -> Unit,
) {
    val imageHeight = 160.dp
    // The card starts at half the image height so the image overlaps its top edge
    val imageOverlap = imageHeight / 2
    val imageWidth = 200.dp
    Box(modifier = Modifier.fillMaxWidth()) {
        // Modifier order matters here: the outer 80dp top padding leaves a transparent band, then
        // clip and the white background form the card, and the inner top padding of 80 + 12 = 92dp
        // keeps the title 12dp below the image's bottom edge.
        Column(
            modifier = Modifier
                .padding(top = imageOverlap)
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp))
                .background(Color.White, RectangleShape)
                .padding(start = 40.dp, top = imageOverlap + 12.dp, end = 40.dp, bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.paywall_before_you_go_title),
                textAlign = TextAlign.Center,
                style = getTextOnboardingTitleThemed(),
            )

            Spacer(modifier = Modifier.size(22.dp))
            Text(
                text = stringResource(R.string.paywall_before_you_go_subtitle),
                textAlign = TextAlign.Center,
                style = getTextP5mediumThemed(),
            )

            Spacer(modifier = Modifier.size(22.dp))
            GradientCtaButton(
                onClick = onStartTrial,
            )
            Spacer(modifier = Modifier.size(16.dp))
            // yearPrice is inserted as the format argument of the price string.
            Text(
                text = stringResource(
                    R.string.paywall_before_you_go_price,
                    yearPrice,
                ),
                textAlign = TextAlign.Center,
                style = getTextP5mediumGray(),
            )

            Spacer(modifier = Modifier.size(30.dp))
            // Skip uses throttledClickable, while the CTA uses plain clickable, and calls the same
            // onDismiss that the sheet receives.
            Text(
                text = stringResource(R.string.paywall_before_you_go_skip),
                modifier = Modifier.throttledClickable { onDismiss() },
                textAlign = TextAlign.Center,
                style = getTextP5mediumSemiboldThemed().copy(color = grayMedium5),
            )

            statusBarSpacer()
        }
        // The image comes after the Column, so it draws on top. It is aligned to the Box's top, so
        // its 160dp height covers the 80dp band and the card's first 80dp. The null description
        // marks it as decorative for accessibility.
        Image(
            painter = painterResource(R.drawable.paywall_before_you_go),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .width(imageWidth)
                .height(imageHeight),
        )
    }
}

/**
 * The button is fixed at 205 by 48dp. Clip comes before background and clickable, so the gradient
 * and the touch ripple both follow the 18dp rounded corners.
 */
@Composable
fun GradientCtaButton(
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .width(205.dp)
            .height(48.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(Brush.horizontalGradient(GradientColors))
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.paywall_before_you_go_cta),
            textAlign = TextAlign.Center,
            style = getTextP4mediumThemed().copy(color = Color.White),
        )
    }
}
