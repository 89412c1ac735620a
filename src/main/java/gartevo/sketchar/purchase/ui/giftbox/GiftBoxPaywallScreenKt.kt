/*
 * Shows a two-stage gift-offer paywall in Compose: a teaser screen first, then a discounted yearly
 * offer once the user chooses to open the gift. GiftBoxPaywallScreen keeps a remembered flag.
 * While the flag is false it draws GiftBoxPreScreen and returns early, and the pre-screen's open
 * button sets the flag so the next recomposition draws the offer instead. The offer reads prices
 * from the PaywallState in paywallState, derives a rounded discount percentage and inserts it into
 * two localized strings in place of "%@". Both stages use ContinueButton, a fixed-size pill
 * button, and every user action is handed straight to a lambda supplied by the caller.
 */
package gartevo.sketchar.purchase.ui.giftbox

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

import gartevo.sketchar.R
import gartevo.sketchar.purchase.ui.featurebased.Yearly
import gartevo.sketchar.purchase.ui.investpaywall.Terms
import gartevo.sketchar.purchase.ui.longpaywall.PaywallHeader
import gartevo.sketchar.shared.ui.BottomBarSpacer
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.shared.ui.graySelected
import gartevo.sketchar.shared.ui.textP1_5SemiboldThemed as textP1_5Semibold
import gartevo.sketchar.ui.textP2mediumSemibold
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.textP6mediumGray5
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

/**
 * Entry point for the gift paywall; it owns no purchase logic and only reports clicks through the
 * lambdas it receives.
 */
@Composable
fun GiftBoxPaywallScreen(
    paywallState: State<PaywallState>,
    onContinueClickListener: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // The flag is held with remember, so it survives recomposition but starts again at false
    // whenever this composable re-enters composition.
    val preScreenShown = remember { mutableStateOf(false) }
    // Until the gift is opened, only the teaser is composed; choosing "no thanks" calls
    // onBackPressed and never sets the flag.
    if (preScreenShown.value.not()) {
        GiftBoxPreScreen(
            onOpenClick = { preScreenShown.value = true },
            onNoThanksClick = onBackPressed,
        )
        // The early return keeps the offer layout out of this composition pass entirely.
        return
    }
    BoxWithConstraints {
        val height = this.maxHeight
        // BoxWithConstraints stacks its children, so this white box is drawn first and sits behind
        // the Column.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.White))
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PaywallHeader(onRestoreClick, onBackPressed, graySelected, R.drawable.logo_black_pro)
            // Multiplying by 1f turns the ratio into float division, so it is not truncated to
            // zero. For example, yearPriceInt 60 and yearOfferPriceInt 30 give 100 * (1 - 0.5) =
            // 50, shown as "50%".
            val discount = "${
                (100f * (1f - (paywallState.value.yearOfferPriceInt * 1f) / paywallState.value.yearPriceInt)).roundToInt()
            }%"
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This weight-1 spacer and the weight-2 spacer further down share the leftover
                // height in a 1:2 ratio, placing the offer block about a third of the way down the
                // free space.
                Spacer(Modifier.weight(1f))
                Text(
                    text = stringResource(R.string.giftbox_paywall_offer_title_short),
                    style = textP1_5Semibold.copy(fontSize = 32.sp),
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(24.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // weight(1f, false) lets each star image shrink into the width left beside the
                    // fixed 210dp box without being stretched to fill it.
                    ImageLoader(
                        drawable = R.drawable.paywall_gift_stars_left,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .weight(1f, false),
                    )
                    // clip comes before background, so the gradient is cut to the 30dp rounded
                    // corners rather than painted as a square.
                    Box(
                        modifier = Modifier
                            .width(210.dp)
                            .height(160.dp)
                            .clip(RoundedCornerShape(30.dp))
                            .background(
                                brush = Brush.linearGradient(
                                    0f to Color(0xFFFFEA2D),
                                    0.5f to Color(0xFFFF39EB),
                                    1f to Color(0xFF4939FF),
                                    // diagonal from bottom-left to top-right
                                    start = Offset.Infinite.copy(x = 0f),
                                    end = Offset.Infinite.copy(y = 0f)
                                )
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            modifier = Modifier.align(Alignment.Center),
                            text = stringResource(R.string.giftbox_paywall_discount_forever).replace("%@", discount),
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            style = textP1_5Semibold
                        )
                    }
                    ImageLoader(
                        drawable = R.drawable.paywall_gift_stars_right,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .weight(1f, false),
                    )
                }
                Spacer(Modifier.height(24.dp))
                // Shows the regular yearly price struck through, then the offer price.
                Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                    // Each price has a non-filling weight, so two long localized prices share the
                    // row and shrink instead of pushing each other off screen.
                    Text(
                        modifier = Modifier.weight(1f, false),
                        style = textP2mediumSemibold.copy(color = grayMedium5, textAlign = TextAlign.Center, textDecoration = TextDecoration.LineThrough),
                        text = paywallState.value.yearPrice
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        modifier = Modifier.weight(1f, false),
                        style = textP2mediumSemibold.copy(textAlign = TextAlign.Center),
                        text = paywallState.value.yearOfferPrice
                    )
                }
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.giftbox_paywall_offer_title).replace("%@", discount),
                    textAlign = TextAlign.Center,
                    style = textP6mediumGray5
                )
                // Takes twice the leftover height of the upper spacer, which keeps the plan card
                // and button low on the screen.
                Spacer(Modifier.weight(2f))
                // Yearly receives a fresh remembered state starting at 0, the offer price as text
                // and as an integer, an empty lambda, the two yellow tones of this screen, the
                // trial label and an empty final string.
                val selectedYearly = remember { mutableStateOf(0) }
                Yearly(
                    selectedYearly,
                    paywallState.value.yearOfferPrice,
                    paywallState.value.yearOfferPriceInt,
                    { },
                    Color(0xFFFFCC00),
                    Color(0xFFFFF7CF),
                    stringResource(R.string.paywall_3day_trial),
                    ""
                )
                Spacer(Modifier.height(12.dp))
                // The button passes no plan or price to the callback, so deciding what to purchase
                // is left to the caller of onContinueClickListener.
                ContinueButton(
                    text = stringResource(R.string.long_paywall_3_day_trial),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    backgroundColor = Color(0xFFFFCC00),
                    textColor = Color.Black,
                    onClick = onContinueClickListener,
                )
                Spacer(Modifier.height(12.dp))
                // Terms gets the terms and privacy callbacks along with graySelected and black as
                // its two colors.
                Terms(
                    Modifier.align(Alignment.CenterHorizontally),
                    onTermsClick,
                    onPrivacyClick,
                    graySelected,
                    Color.Black
                )
                // Ends the column with BottomBarSpacer so the last items are not placed under the
                // bottom system bar area.
                BottomBarSpacer()
            }
        }
    }
}

/**
 * Teaser stage: the open button reveals the offer through onOpenClick, and the plain "no thanks"
 * text leaves through onNoThanksClick.
 */
@Composable
private fun GiftBoxPreScreen(
    onOpenClick: () -> Unit,
    onNoThanksClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Equal weights here and before the button center the icon and texts in the free
            // height above the button.
            Spacer(Modifier.weight(1f))
            ImageLoader(
                drawable = R.drawable.paywall_gift_icon,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.giftbox_paywall_just_one_more),
                style = textP1_5Semibold.copy(fontSize = 32.sp),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.giftbox_paywall_before_gift),
                textAlign = TextAlign.Center,
                style = textP5medium
            )
            Spacer(Modifier.weight(1f))
            ContinueButton(
                text = stringResource(R.string.giftbox_paywall_open_now),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                backgroundColor = Color(0xFFFFCC00),
                textColor = Color.Black,
                onClick = onOpenClick,
            )
            Spacer(Modifier.height(16.dp))
            // This is a clickable Text rather than a button, which gives the decline option less
            // visual weight than the open button.
            Text(
                text = stringResource(R.string.giftbox_paywall_no_thanks),
                modifier = Modifier.clickable(onClick = onNoThanksClick),
                style = textP4medium.copy(color = grayMedium5),
                textAlign = TextAlign.Center
            )
            BottomBarSpacer()
        }
    }
}

/**
 * Shared pill button for both stages; the defaults give a white button with black text and a no-op
 * click.
 */
@Composable
private fun ContinueButton(
    text: String,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 28.dp,
    backgroundColor: Color = Color.White,
    textColor: Color = Color.Black,
    onClick: () -> Unit = {},
) {
    // The fixed 48dp height and 270dp width come before the caller's modifier. Because the first
    // size modifier in a chain wins, a width or height passed by the caller does not resize the
    // button, while modifiers such as align still take effect.
    Button(
        onClick = onClick,
        modifier = Modifier
            .height(48.dp)
            .width(270.dp)
            .then(modifier),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        shape = RoundedCornerShape(CornerSize(cornerRadius)),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The material Text is called by its full name because material3's Text is the one
            // imported. With maxLines 1, a longer label is cut off at one line.
            androidx.compose.material.Text(
                text = text,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = textP4medium.copy(color = textColor)
            )
        }
    }
}
