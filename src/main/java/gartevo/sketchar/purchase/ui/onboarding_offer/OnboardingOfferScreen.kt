/*
 * Shows a two-step onboarding offer: first a gift teaser that opens when tapped anywhere, then a
 * paywall page for a discounted yearly subscription. OnboardingOfferScreen keeps a local flag that
 * picks which step is shown, and the teaser's tap callback sets it. The paywall page reads prices
 * from the caller's State<OnboardingOfferState>, derives the discount percentage through
 * computeOffPercent and passes every button or link tap back through the caller's callbacks. Both
 * steps share one close header, so the caller's onClose works from either step.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.BottomBarSpacer
import gartevo.sketchar.ui.atyp_text
import gartevo.sketchar.shared.ui.atyp_text_semibold
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.shared.ui.extension.proButtonBg
import gartevo.sketchar.shared.ui.extension.topBarPadding

/**
 * Entry point that switches between the teaser and the paywall; the caller owns all navigation and
 * purchase actions, and this composable only owns which step is visible.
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
    // Held with remember, not rememberSaveable, so it starts false whenever this composable enters
    // composition, including after activity recreation, and the teaser shows again; nothing here
    // sets it back to false.
    val showOffer = remember { mutableStateOf(false) }
    if (!showOffer.value) {
        // Teaser step: its tap handler is the only place the flag is set to true.
        OnboardingOfferPreScreen(
            onClose = onClose,
            onTapToOpen = { showOffer.value = true },
        )
    } else {
        // Paywall step: the caller's callbacks are passed through unchanged.
        OnboardingOfferPaywallPage(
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
 * Teaser screen: a white full-screen box whose whole area is the tap target that reveals the
 * offer, with the title and gift image at the top and the tap hint at the bottom.
 */
@Composable
fun OnboardingOfferPreScreen(
    onClose: () -> Unit,
    onTapToOpen: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .noGlitchClickable(onTapToOpen),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CloseHeader(onClose = onClose)

            Spacer(Modifier.size(40.dp))

            Text(
                text = stringResource(R.string.paywall_onboarding_offer_lucky_gift_title),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 45.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = atyp_text_semibold,
                ),
            )

            Spacer(Modifier.size(42.dp))

            Image(
                painter = painterResource(R.drawable.paywall_onboarding_offer_gift),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )

            // The Column fills the screen, so this weighted spacer takes all leftover height and
            // pushes the tap hint down to just above the bottom spacing.
            Spacer(Modifier.weight(1f))

            Text(
                text = stringResource(R.string.paywall_onboarding_offer_tap_to_open),
                textAlign = TextAlign.Center,
                style = textP4medium.copy(color = Color.Black),
            )

            Spacer(Modifier.size(40.dp))

            BottomBarSpacer()
        }
    }
}

/**
 * Paywall page: a background image with a column drawn over it that holds the close header,
 * discount card, price comparison, purchase button and legal links.
 */
@Composable
fun OnboardingOfferPaywallPage(
    paywallState: State<OnboardingOfferState>,
    onContinueClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onClose: () -> Unit,
) {
    // Reading paywallState.value during composition subscribes this page to the state, so the
    // percentage is recomputed whenever new prices arrive. It uses the Int price fields, not the
    // display strings.
    val offPercent: String = computeOffPercent(
        originalInt = paywallState.value.yearPriceInt,
        offerInt = paywallState.value.yearOfferPriceInt,
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        // Declared first inside the Box, so it is drawn underneath the Column; FillWidth scales it
        // to the screen width.
        Image(
            painter = painterResource(R.drawable.paywall_onboarding_offer_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth,
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CloseHeader(onClose = onClose)

            // This spacer and the one after the card share the free height equally, so the card
            // stays centred between the header and the bottom block.
            Spacer(Modifier.weight(1f))

            // Discount card
            DiscountCard(offPercent = offPercent)

            Spacer(Modifier.weight(1f))

            Text(
                text = stringResource(R.string.paywall_onboarding_offer_yearly_subscription),
                textAlign = TextAlign.Center,
                style = textP4medium.copy(color = Color.Black),
            )

            Spacer(Modifier.size(16.dp))

            // Shows the preformatted price strings as given; the card's percentage comes from the
            // separate Int fields.
            PriceRow(
                originalPrice = paywallState.value.yearPrice,
                offerPrice = paywallState.value.yearOfferPrice,
            )

            Spacer(Modifier.size(24.dp))

            GrabDealButton(onClick = onContinueClick)

            Spacer(Modifier.size(14.dp))

            BottomLinks(
                onTermsClick = onTermsClick,
                onPrivacyClick = onPrivacyClick,
                onRestoreClick = onRestoreClick,
            )

            Spacer(Modifier.size(40.dp))

            BottomBarSpacer()
        }
    }
}

/**
 * A 42dp tall header below the top bar padding, with a 24dp close icon inset 16dp from the start
 * edge and tinted semi-transparent black.
 */
@Composable
private fun CloseHeader(onClose: () -> Unit) {
    Box(
        modifier = Modifier
            .topBarPadding()
            .fillMaxWidth()
            .height(42.dp)
    ) {
        // Clipping to a circle before the size and click modifiers keeps the tap feedback inside
        // the round 24dp icon.
        Icon(
            painter = painterResource(R.drawable.close_button_gray),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 16.dp)
                .clip(CircleShape)
                .size(24.dp)
                .noGlitchClickable(onClose),
            tint = Color.Black.copy(alpha = 0.55f),
        )
    }
}

/**
 * A fixed 232 by 172dp card. It is clipped to rounded corners before proButtonBg, so the
 * background follows the 30dp corners.
 */
@Composable
private fun DiscountCard(offPercent: String) {
    Box(
        modifier = Modifier
            .size(width = 232.dp, height = 172.dp)
            .clip(RoundedCornerShape(30.dp))
            .proButtonBg(),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.paywall_onboarding_offer_get_your),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 15.sp,
                    fontFamily = atyp_text_semibold,
                    textAlign = TextAlign.Center,
                ),
            )

            Spacer(Modifier.size(10.dp))

            // The minus sign is prepended here, so a computed "50%" is shown as "-50%"; lineHeight
            // equal to fontSize keeps the large number tight between the two 10dp spacers.
            Text(
                text = "-$offPercent",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 62.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = atyp_text_semibold,
                    textAlign = TextAlign.Center,
                    lineHeight = 62.sp,
                ),
            )

            Spacer(Modifier.size(10.dp))

            Text(
                text = stringResource(R.string.paywall_onboarding_offer_discount_subtitle),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = atyp_text_semibold,
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }
}

/**
 * Centred row: the original price struck through at half opacity, an arrow, then the offer price
 * in full black, all at 28sp.
 */
@Composable
private fun PriceRow(
    originalPrice: String,
    offerPrice: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = originalPrice,
            style = TextStyle(
                color = Color.Black.copy(alpha = 0.5f),
                fontSize = 28.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = atyp_text,
                textDecoration = TextDecoration.LineThrough,
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(Modifier.size(12.dp))

        Text(
            text = "→",
            style = TextStyle(
                color = Color.Black,
                fontSize = 28.sp,
                fontFamily = atyp_text,
            ),
        )

        Spacer(Modifier.size(12.dp))

        Text(
            text = offerPrice,
            style = TextStyle(
                color = Color.Black,
                fontSize = 28.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = atyp_text,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

/**
 * Purchase button whose width wraps its label plus 20dp on each side; the clip comes before
 * proButtonBg so the background has 20dp rounded corners.
 */
@Composable
private fun GrabDealButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .height(60.dp)
            .clip(RoundedCornerShape(20.dp))
            .proButtonBg()
            .padding(horizontal = 20.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.paywall_onboarding_offer_grab_deal),
            textAlign = TextAlign.Center,
            style = textP4medium.copy(color = Color.White),
        )
    }
}

/**
 * Terms, privacy and restore links in one row, separated by dots; each text has its own click
 * handler, so the separators take no taps.
 */
@Composable
private fun BottomLinks(onTermsClick: () -> Unit, onPrivacyClick: () -> Unit, onRestoreClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.purchases_terms_title),
            modifier = Modifier.noGlitchClickable(onTermsClick),
            style = textP6medium.copy(color = Color.Black),
        )
        Dot()
        Text(
            text = stringResource(R.string.purchases_privacy_title),
            modifier = Modifier.noGlitchClickable(onPrivacyClick),
            style = textP6medium.copy(color = Color.Black),
        )
        Dot()
        Text(
            text = stringResource(R.string.purchases_restore_title),
            modifier = Modifier.noGlitchClickable(onRestoreClick),
            style = textP6medium.copy(color = Color.Black),
        )
    }
}

/**
 * Separator between footer links: a middle dot padded by three spaces on each side, in the same
 * style as the links.
 */
@Composable
private fun Dot() {
    Text(
        text = "   ·   ",
        style = textP6medium.copy(color = Color.Black),
    )
}

/**
 * Returns the discount as a whole-number percentage string. Inputs count as usable only when both
 * are positive and the offer is strictly below the original. Otherwise, for example while prices
 * are still 0 or when both prices are equal, it returns the fixed "55%".
 */
private fun computeOffPercent(originalInt: Int, offerInt: Int): String {
    val valid = originalInt > 0 && offerInt > 0 && offerInt < originalInt
    if (!valid) return "55%"

    // Float division is needed because Int division would give 3999 / 7999 = 0. With those values
    // the ratio is 1 - 0.49994 = 0.50006.
    val ratio = 1f - (offerInt.toFloat() / originalInt.toFloat())
    // Rounds to the nearest whole percent: 0.50006 * 100 = 50.006 becomes 50, so the function
    // returns "50%".
    val percent = (ratio * 100f).roundToInt()
    return "$percent%"
}

/**
 * Design-time preview of the teaser with no-op callbacks.
 */
@Preview
@Composable
private fun OnboardingOfferPreScreenPreview() {
    OnboardingOfferPreScreen(
        onClose = {},
        onTapToOpen = {},
    )
}

/**
 * Design-time preview of the paywall with sample prices. 7999 and 3999 pass the validity check, so
 * the card shows "-50%" next to "$79.99 → $39.99".
 */
@Preview
@Composable
private fun OnboardingOfferPaywallPagePreview() {
    OnboardingOfferPaywallPage(
        paywallState = remember {
            mutableStateOf(
                OnboardingOfferState(
                    yearPriceInt = 7999,
                    yearPrice = "$79.99",
                    yearOfferPriceInt = 3999,
                    yearOfferPrice = "$39.99",
                )
            )
        },
        onContinueClick = {},
        onRestoreClick = {},
        onTermsClick = {},
        onPrivacyClick = {},
        onClose = {},
    )
}
