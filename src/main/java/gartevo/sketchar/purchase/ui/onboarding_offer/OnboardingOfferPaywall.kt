/*
 * Renders a two-step onboarding offer in Jetpack Compose: first a full-screen gift card, then,
 * after one tap, a paywall that shows a yearly subscription discount. OnboardingOfferScreen owns a
 * local flag that moves the UI from the card to the paywall. PaywallContent reads
 * OnboardingOfferState, derives the discount label from the integer prices and passes the price
 * strings and caller lambdas down to small composables. Purchase, restore, legal-link and close
 * actions all go to the caller's lambdas; this file only lays out the UI and forwards taps.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.extension.diagonalGradientBackground
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.priceFontFamily
import gartevo.sketchar.shared.ui.statusBarSpacer
import gartevo.sketchar.shared.ui.textP4semiboldThemed
import gartevo.sketchar.shared.ui.textP6mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.titleFontFamily

/**
 * Switches between the gift card and the paywall and forwards all of the host's callbacks
 * unchanged to whichever one is shown.
 */
@Composable
fun OnboardingOfferScreen(
    paywallState: State<OnboardingOfferState>,
    onContinueClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onClose: () -> Unit,
) {
    // Held with plain remember, so it starts false again whenever this composable newly enters
    // composition, and the gift card then shows first.
    var showOffer by remember { mutableStateOf(false) }

    // Only the card's tap sets the flag, and nothing sets it back to false, so once the paywall
    // appears the card does not return while this composition lives.
    if (!showOffer) {
        LuckyGiftCard(
            onClose = onClose,
            onTapToOpen = { showOffer = true }
        )
    } else {
        PaywallContent(
            paywallState = paywallState,
            onContinueClick = onContinueClick,
            onRestoreClick = onRestoreClick,
            onTermsClick = onTermsClick,
            onPrivacyClick = onPrivacyClick,
            onClose = onClose,
        )
    }
}

/**
 * Builds the paywall from top to bottom: close button, discount badge, title, struck-through
 * versus offer price, the continue button and the legal links.
 */
@Composable
fun PaywallContent(
    paywallState: State<OnboardingOfferState>,
    onContinueClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onClose: () -> Unit,
) {
    // Reading value during composition subscribes this composable to the state, so a price update
    // recomposes the badge and prices.
    val state = paywallState.value

    // Falls back to a fixed label when the prices don't give a real discount
    val discount =
        if (state.yearPriceInt > 0 && state.yearOfferPriceInt > 0) {
            // An offer price equal to or above the full price also falls back, so the badge never
            // shows a zero or negative discount.
            if (state.yearOfferPriceInt < state.yearPriceInt) {
                // Example: yearPriceInt 120 and yearOfferPriceInt 40 give ratio 1 - 40/120 ≈
                // 0.667, which becomes 67 and then "67%".
                val ratio = 1f - (state.yearOfferPriceInt.toFloat() / state.yearPriceInt.toFloat())
                val percent = (ratio * 100f).roundToInt()
                "$percent%"
            } else {
                "55%"
            }
        } else "55%"

    // Box stacks the background image underneath the content column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // FillWidth scales the art to the screen width, so its height follows the image's aspect
        // ratio rather than the screen height.
        Image(
            painter = painterResource(R.drawable.paywall_onboarding_offer_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
        // The two weighted spacers split the leftover height equally, so the badge sits midway
        // between the close button and the bottom group, which has a fixed height.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CloseButton(onClose = onClose)

            Spacer(modifier = Modifier.weight(1f))

            DiscountBadge(discount = discount)

            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = stringResource(R.string.paywall_onboarding_offer_yearly_subscription),
                style = textP4semiboldThemed.copy(color = Color.Black),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.size(16.dp))

            // These are the display strings from the state. The badge percentage comes from the
            // separate Int fields, so the two must describe the same prices.
            PriceComparison(state.yearPrice, state.yearOfferPrice)

            Spacer(modifier = Modifier.size(24.dp))

            // The main call to action; tapping it calls onContinueClick.
            GrabDealButton(onClick = onContinueClick)

            Spacer(modifier = Modifier.size(14.dp))

            LegalLinks(
                onTermsClick = onTermsClick,
                onPrivacyClick = onPrivacyClick,
                onRestoreClick = onRestoreClick
            )

            Spacer(modifier = Modifier.size(40.dp))

            statusBarSpacer()
        }
    }
}

/**
 * The whole screen is one tap target that calls onTapToOpen. The close button sits inside it as
 * its own, smaller click target.
 */
@Composable
fun LuckyGiftCard(
    onClose: () -> Unit,
    onTapToOpen: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .throttledClickable { onTapToOpen() },
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CloseButton(onClose = onClose)

            Spacer(modifier = Modifier.size(40.dp))

            // Spans the full width so that centre alignment applies across the screen for long or
            // wrapped titles.
            Text(
                text = stringResource(R.string.paywall_onboarding_offer_lucky_gift_title),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 45.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = titleFontFamily,
                ),
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.size(42.dp))

            Image(
                painter = painterResource(R.drawable.paywall_onboarding_offer_gift),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )

            // Pushes the tap prompt to the bottom, leaving the title and gift image at the top.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = stringResource(R.string.paywall_onboarding_offer_tap_to_open),
                style = textP4semiboldThemed.copy(color = Color.Black),
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.size(40.dp))

            statusBarSpacer()
        }
    }
}

/**
 * Shared top bar holding a single close icon. Its row height is fixed at 42dp, below the top inset
 * padding.
 */
@Composable
internal fun CloseButton(onClose: () -> Unit) {
    Box(
        modifier = Modifier
            .topInsetPadding(true)
            .fillMaxWidth()
            .height(42.dp),
    ) {
        // Modifier order matters: the 16dp start padding comes before clip and size, so the
        // clickable area is the 24dp circle itself, not the padding. The tint draws the icon in
        // black at 55% opacity.
        Icon(
            painter = painterResource(R.drawable.close_button_gray),
            contentDescription = "paywall_close",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 16.dp)
                .clip(CircleShape)
                .size(24.dp)
                .throttledClickable { onClose() },
            tint = Color.Black.copy(
                alpha = 0.55f,
            )
        )
    }
}

/**
 * Expects discount to carry its own percent sign and prepends a minus, so "55%" is shown as
 * "-55%". The badge has a fixed 232 by 172dp size and a rounded gradient fill.
 */
@Composable
internal fun DiscountBadge(discount: String) {
    Box(
        modifier = Modifier
            .size(width = 232.dp, height = 172.dp)
            .clip(RoundedCornerShape(30.dp))
            .diagonalGradientBackground(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.paywall_onboarding_offer_get_your),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 15.sp,
                    fontFamily = titleFontFamily,
                    textAlign = TextAlign.Center,
                ),
            )

            Spacer(modifier = Modifier.size(10.dp))

            // Line height equals the font size, which keeps the large number from adding extra
            // vertical gap between the two smaller lines.
            Text(
                text = "-$discount",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 62.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = titleFontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 62.sp,
                ),
            )

            Spacer(modifier = Modifier.size(10.dp))

            Text(
                text = stringResource(R.string.paywall_onboarding_offer_discount_subtitle),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = titleFontFamily,
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }
}

/**
 * Shows the full price struck through at half opacity, an arrow, then the offer price. Both
 * strings are drawn exactly as given, with no formatting here.
 */
@Composable
internal fun PriceComparison(yearPrice: String, yearOfferPrice: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uses the price font at the same 28sp size as the offer price, so the two line up in the
        // centred row.
        Text(
            yearPrice,
            style = TextStyle(
                color = Color.Black.copy(alpha = 0.5f),
                fontSize = 28.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = priceFontFamily,
                textDecoration = TextDecoration.LineThrough,
                textAlign = TextAlign.Center,
            ),
        )
        Spacer(modifier = Modifier.size(12.dp))
        Text(
            "→",
            style = TextStyle(
                color = Color.Black,
                fontSize = 28.sp,
                fontFamily = priceFontFamily,
            ),
        )
        Spacer(modifier = Modifier.size(12.dp))
        Text(
            yearOfferPrice,
            style = TextStyle(
                color = Color.Black,
                fontSize = 28.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = priceFontFamily,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

/**
 * Rounded gradient button whose width is the label width plus 20dp on each side. Unlike the other
 * taps in this file, it uses plain clickable rather than throttledClickable.
 */
@Composable
private fun GrabDealButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .height(60.dp)
            .clip(RoundedCornerShape(20.dp))
            .diagonalGradientBackground()
            .padding(horizontal = 20.dp)
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.paywall_onboarding_offer_grab_deal),
            style = textP4semiboldThemed.copy(color = Color.White),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Three small text links in one row, terms, privacy and restore, with Separator dots between them.
 * Each link uses its own throttled click handler.
 */
@Composable
internal fun LegalLinks(
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onRestoreClick: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.purchases_terms_title),
            modifier = Modifier.throttledClickable { onTermsClick() },
            style = textP6mediumThemed.copy(color = Color.Black),
        )
        Separator()
        Text(
            text = stringResource(R.string.purchases_privacy_title),
            modifier = Modifier.throttledClickable { onPrivacyClick() },
            style = textP6mediumThemed.copy(color = Color.Black),
        )
        Separator()
        Text(
            text = stringResource(R.string.purchases_restore_title),
            modifier = Modifier.throttledClickable { onRestoreClick() },
            style = textP6mediumThemed.copy(color = Color.Black),
        )
    }
}

/**
 * The spaces are part of the text, so the gap around the dot scales with the font size and the
 * user's text scaling.
 */
@Composable
internal fun Separator() {
    Text(
        text = "   ·   ",
        style = textP6mediumThemed.copy(color = Color.Black),
    )
}
