/*
 * Draws a gift-box discount paywall on a white backdrop: a header, a gradient gift card stating
 * the discount, the struck-through and offer yearly prices, one yearly option, a trial button and
 * terms links. All data come from a single PaywallState read through the State argument. The
 * discount percentage is computed once and shown in two places. Every user action goes straight to
 * a caller-supplied callback; the only local state is the yearly option's selection index.
 */
package gartevo.sketchar.purchase.ui.giftbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.purchase.ui.featurebased.Yearly
import gartevo.sketchar.purchase.ui.investpaywall.Terms
import gartevo.sketchar.purchase.ui.longpaywall.PaywallHeader
import gartevo.sketchar.shared.ui.AppColors
import gartevo.sketchar.shared.ui.bodyTextStyle
import gartevo.sketchar.shared.ui.headlineTextStyle
import gartevo.sketchar.shared.ui.subtitleTextStyle
import gartevo.sketchar.shared.ui.sharedcomposables.NavigationBarSpacer
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import kotlin.math.roundToInt

/**
 * This is an extension on BoxWithConstraintsScope, so it must run inside a BoxWithConstraints,
 * which stacks the two children below.
 */
@Composable
fun BoxWithConstraintsScope.GiftBoxPaywallBoxContent(
    onRestoreClick: () -> Unit,
    onBackPressed: () -> Unit,
    paywallState: State<PaywallState>,
    onContinueClickListener: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit
) {
    // Reading value during composition subscribes to the State, so a new PaywallState redraws the
    // screen.
    val state = paywallState.value
    // It is declared before the Column, so it is drawn underneath it as the white background.
    Box(modifier = Modifier.fillMaxSize().background(color = Color.White))
    Column(modifier = Modifier.fillMaxSize()) {

        PaywallHeader(onRestoreClick, onBackPressed, textColor = AppColors.graySelected, logoId = R.drawable.logo_black_pro)
        // This is the percent saved. With yearPriceInt 40 and yearOfferPriceInt 20, 1 - 20/40 =
        // 0.5, and times 100 that rounds to 50, giving "50%". The 1f factor makes the division
        // floating-point. A yearPriceInt of 0 gives Infinity or NaN, and roundToInt throws on NaN.
        val discount = "${(((1f - state.yearOfferPriceInt * 1f / state.yearPriceInt) * 100f).roundToInt())}%"

        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer is weighted 1 against the weight-2 spacer below, so one third of the
            // leftover height sits above the title and two thirds above the yearly option.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(R.string.giftbox_paywall_offer_title_short),
                textAlign = TextAlign.Center,
                style = headlineTextStyle().copy(fontSize = 32.sp)
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The fixed-size card sits between two star images. Its gradient starts at x 0 with an
            // infinite y, which Compose takes as the bottom, and ends at the top-right.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                // With weight but no fill, each star image may shrink to share the width left
                // beside the 210dp card, but it is never stretched.
                ResourceImage(
                    R.drawable.paywall_gift_stars_left,
                    Modifier.align(Alignment.CenterVertically).weight(1f, fill = false),
                    contentScale = ContentScale.Fit
                )
                // Gift card with a diagonal gradient showing the discount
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
                                start = Offset.Infinite.copy(x = 0f),
                                end = Offset.Infinite.copy(y = 0f)
                            )
                        )
                ) {
                    // The %@ token is replaced with the computed discount by text substitution. If
                    // the resource lacks that token, the text shows no percentage.
                    Text(
                        text = stringResource(R.string.giftbox_paywall_discount_forever).replace("%@", discount),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = headlineTextStyle()
                    )
                }
                ResourceImage(
                    R.drawable.paywall_gift_stars_right,
                    Modifier.align(Alignment.CenterVertically).weight(1f, fill = false),
                    contentScale = ContentScale.Fit
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                // Both prices use weight without fill, so long localized prices shrink to share
                // the row instead of overflowing.
                Text(
                    text = state.yearPrice,
                    modifier = Modifier.weight(1f, fill = false),
                    style = bodyTextStyle().copy(
                        color = AppColors.GrayMedium5,
                        textDecoration = TextDecoration.LineThrough,
                        textAlign = TextAlign.Center
                    )
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = state.yearOfferPrice,
                    modifier = Modifier.weight(1f, fill = false),
                    style = bodyTextStyle().copy(textAlign = TextAlign.Center)
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // This uses the same substitution as the card, so the subtitle and the card show an
            // identical percentage.
            Text(
                text = stringResource(R.string.giftbox_paywall_offer_title).replace("%@", discount),
                textAlign = TextAlign.Center,
                style = subtitleTextStyle()
            )
            Spacer(modifier = Modifier.weight(2f))
            // The index starts at 0 and only this composition holds it. Because onProductSelected
            // below is empty, nothing changes it.
            val selected = remember { mutableStateOf(0) }
            // It receives the offer price and its integer value rather than the regular yearly
            // price.
            Yearly(
                productSelected = selected,
                yearPrice = state.yearOfferPrice,
                yearPriceInt = state.yearOfferPriceInt,
                onProductSelected = {},
                tintColor = Color(0xFFFFCC00),
                tintColorBg = Color(0xFFFFF7CF),
                offerOnText = stringResource(id = R.string.paywall_3day_trial),
                offerOffText = "",
            )
            Spacer(modifier = Modifier.height(12.dp))
            // This is the only purchase action, forwarded directly to onContinueClickListener.
            GiftBoxButton(
                text = stringResource(id = R.string.long_paywall_3_day_trial),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                backgroundColor = Color(0xFFFFCC00),
                contentColor = Color.Black,
                onClick = onContinueClickListener
            )
            Spacer(modifier = Modifier.height(12.dp))
            Terms(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                onPrivacyClick = onPrivacyClick,
                onTermsClick = onTermsClick,
                textColor = AppColors.graySelected,
                selectColor = Color.Black
            )

            NavigationBarSpacer()
        }
    }
}
