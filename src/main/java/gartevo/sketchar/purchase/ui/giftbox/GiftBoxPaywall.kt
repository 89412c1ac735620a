package gartevo.sketchar.purchase.ui.giftbox

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.PaywallHelper
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.sharedcomposables.StatusBarSpacer
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

/**
 * Reusable button component with customizable properties
 *
 * @param text The text to display on the button
 * @param modifier Additional modifiers to apply to the button
 * @param cornerRadius The corner radius of the button
 * @param backgroundColor The background color of the button
 * @param contentColor The text color of the button
 * @param onClick Callback invoked when the button is clicked
 */
@Composable
fun GiftBoxButton(
    text: String,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 28.dp,
    backgroundColor: Color = Color.White,
    contentColor: Color = Color.Black,
    onClick: () -> Unit = {},
) {
    // The fixed 48dp height and 270dp width come before the caller's modifier, so a height or
    // width passed in cannot resize the button. The caller's modifier can still add alignment,
    // padding or similar.
    Button(
        modifier =
            Modifier
                .height(48.dp)
                .width(270.dp)
                .then(modifier),
        onClick = onClick,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        shape = RoundedCornerShape(cornerRadius),
        colors =
            ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
            ),
    ) {
        // An explicit color takes precedence over the color in the themed style, so contentColor
        // always decides the label color.
        Text(
            text = text,
            color = contentColor,
            style = PaywallHelper.textP1_5SemiboldThemed,
        )
    }
}

/**
 * Main paywall screen composable that manages the paywall content
 *
 * This composable controls the visibility of different paywall screens
 * (gift offer screen or main paywall content)
 * and passes the necessary parameters to the GiftBoxPaywallBoxContent composable.
 *
 * @param paywallState State containing pricing information
 * @param onContinueClickListener Callback for subscription purchase action
 * @param onRestoreClick Callback for restoring previous purchases
 * @param onTermsClick Callback for viewing terms of service
 * @param onPrivacyClick Callback for viewing privacy policy
 * @param onBackPressed Callback for back navigation(closing paywall)
 */
@Composable
fun PaywallScreen(
    paywallState: State<PaywallState>,
    onContinueClickListener: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Controls visibility of the detailed paywall content after user clicks Open Now
    var showPaywall by remember { mutableStateOf(false) }
    // showPaywall is kept with remember, not rememberSaveable. If the activity is recreated, the
    // screen goes back to the gift offer.
    if (!showPaywall) {
        // "No Thanks" calls onBackPressed directly, so the full paywall content is never shown on
        // that path.
        GiftOfferContent(
            onOpenNow = { showPaywall = true },
            onNoThanks = onBackPressed,
        )
    } else {
        // The full paywall content is wrapped in BoxWithConstraints so it is measured against the
        // constraints the screen receives.
        BoxWithConstraints {
            GiftBoxPaywallBoxContent(
                paywallState = paywallState,
                onContinueClickListener = onContinueClickListener,
                onRestoreClick = onRestoreClick,
                onTermsClick = onTermsClick,
                onPrivacyClick = onPrivacyClick,
                onBackPressed = onBackPressed,
            )
        }
    }
}

/**
 * Initial paywall welcome screen showing the gift offer message
 *
 * @param onOpenNow Callback when "Open Now" is clicked, shows the full paywall
 * @param onNoThanks Callback when "No Thanks" is clicked, closes the paywall
 */
@Composable
fun GiftOfferContent(
    onOpenNow: () -> Unit,
    onNoThanks: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This spacer and the one above the button share the leftover height equally, so the
            // image and text block sits centered in the space above the button.
            Spacer(modifier = Modifier.weight(1f))

            ResourceImage(
                resId = R.drawable.paywall_gift_icon,
                modifier = Modifier
                    .fillMaxWidth(),
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = stringResource(R.string.giftbox_paywall_just_one_more),
                style = PaywallHelper.textP1_5SemiboldThemed.copy(fontSize = 32.sp),
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.giftbox_paywall_before_gift),
                style = PaywallHelper.textP4mediumThemed,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.weight(1f))

            GiftBoxButton(
                text = stringResource(R.string.giftbox_paywall_open_now),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                backgroundColor = Color(0xFFFFCC00),
                contentColor = Color.Black,
                onClick = onOpenNow,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The decline action is a clickable Text rather than a Button. Its tap area is only
            // the size of the text.
            Text(
                modifier = Modifier
                    .clickable { onNoThanks() },
                text = stringResource(R.string.giftbox_paywall_no_thanks),
                style = PaywallHelper.textP5mediumThemed.copy(color = NavContentLocals.colors.labelSecondary),
                textAlign = TextAlign.Center,
            )

            StatusBarSpacer()
        }
    }
}
