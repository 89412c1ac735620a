/*
 * Draws one paywall product card in Compose: a pill label, a headline and subtitle, a price line,
 * a buy button and one or two feature rows, each picked from string and drawable resources by the
 * ProductType. ProductBlock resolves these resources with when-branches over the type, builds the
 * two price strings, then stacks everything in a Column whose top section takes the leftover
 * height through weight. ProductFeature renders each icon-and-text row under the button. The
 * caller supplies the price text, the click callback and, for the yearly card, totalMonths, which
 * replaces the number inside the price. ProductBlockPreview shows a yearly card on a 350dp black
 * background.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.ui.AdaptiveVertText
import gartevo.sketchar.ui.grayMedium6_60
import gartevo.sketchar.ui.textP3mediumWhite
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.ui.textP6mediumWhite
import gartevo.sketchar.view.L

/**
 * Every when over type lists all four ProductType values, so adding a new value makes this
 * function fail to compile until each branch covers it. blockHeight is only written to the debug
 * log here and does not change the layout.
 */
@Composable
fun ProductBlock(
    blockHeight: MutableIntState,
    price: String,
    type: ProductType,
    onContinueClickListener: () -> Unit,
    totalMonths: Int = 0
) {
    val logTag = "ProductBlock"
    L.d(logTag, "blockHeight: $blockHeight $type")
    // Only the button label tells WEEK and MONTH apart in the text above the price, because the
    // title, headline and subtitle branches below group the two together.
    val button = when (type) {
        ProductType.WEEK -> R.string.long_paywall_3_get_weekly
        ProductType.MONTH -> R.string.long_paywall_3_get_monthly
        ProductType.YEAR -> R.string.long_paywall_3_day_trial
        ProductType.LIFETIME -> R.string.long_paywall_3_get_lifetime
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) makes this section take the height left over after the fixed-size spacers,
        // button and feature column below, so the parent must have a bounded height.
        Column(
            modifier = Modifier
                .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                .weight(1f)
        ) {

            val title = when (type) {
                ProductType.WEEK, ProductType.MONTH -> R.string.long_paywall_most_flexible
                ProductType.YEAR -> R.string.long_paywall_best_value
                ProductType.LIFETIME -> R.string.long_paywall_pay_once
            }
            val text1 = when (type) {
                ProductType.WEEK, ProductType.MONTH -> R.string.long_paywall_pay_as_you_go
                ProductType.YEAR -> R.string.long_paywall_unlimited
                ProductType.LIFETIME -> R.string.long_paywall_lifetime
            }
            val text2 = when (type) {
                ProductType.WEEK, ProductType.MONTH -> R.string.long_paywall_pay_as_you_go_subtitle
                ProductType.YEAR -> R.string.long_paywall_unlimited_subtitle
                ProductType.LIFETIME -> R.string.long_paywall_lifetime_subtitle
            }
            // priceTitle starts as the raw price, so LIFETIME, which never reassigns it, shows the
            // price with no unit suffix.
            var priceTitle = price
            var priceDesc = ""
            when (type) {
                ProductType.WEEK -> {
                    priceDesc = stringResource(R.string.long_paywall_billed_weekly)
                    priceTitle = "$price / ${stringResource(R.string.purchase_week_unit_title)}"
                }

                ProductType.MONTH -> {
                    priceDesc = stringResource(R.string.long_paywall_billed_monthly)
                    priceTitle = "$price / ${stringResource(R.string.purchase_month_title)}"
                }

                ProductType.YEAR -> {
                    priceDesc = "$price ${stringResource(R.string.long_paywall_billed_annually)}"
                    // Swap the numeric part of the price for the per-month amount
                    val regex = "[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*".toRegex()
                    // Every match is replaced by the integer totalMonths / 12, so the fraction is
                    // dropped. For the preview values, "500 $" matches "500 " including the
                    // trailing space, and 500 / 12 = 41 gives "41$". A grouped price such as "1
                    // 234,56 €" matches "1 234,56" as one run and keeps " €". With the default
                    // totalMonths of 0 the number becomes 0.
                    var newprice = regex.replace(price, "${totalMonths / 12}")
                    priceTitle = "$newprice / ${stringResource(R.string.purchase_month_title)}"
                }

                ProductType.LIFETIME -> {
                    priceDesc = stringResource(R.string.long_paywall_billed_one_time)
                }
            }
            Text(
                stringResource(title),
                modifier = Modifier
                    .background(
                        color = Color(0xff000000),
                        shape = RoundedCornerShape(100.dp)
                    )
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                style = textP6mediumWhite
            )
            Spacer(
                Modifier.height(12.dp)
            )
            AdaptiveVertText(
                stringResource(text1),
                maxLines = 2,
                style = textP3mediumWhite
            )
            Spacer(
                Modifier.height(6.dp)
            )
            // This weight lets the subtitle take whatever height the pill and headline leave
            // inside the weighted section, and AdaptiveVertText receives the space it may fill
            // with up to three lines.
            AdaptiveVertText(
                stringResource(text2),
                Modifier.weight(1f),
                maxLines = 3,
                style = textP5medium.copy(
                    color = grayMedium6_60,
                    lineHeight = 20.sp
                )
            )
            // heightIn(min) keeps a gap of at least 12dp between the subtitle and the price box,
            // even when the subtitle uses all its room.
            Spacer(
                Modifier.heightIn(min = 12.dp)
            )
            // The fixed 52dp height holds the title, an 8dp gap and the billing line, so the buy
            // button sits at the same offset for every product type.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column {
                    Text(priceTitle, style = textP3mediumWhite)
                    Spacer(
                        Modifier.height(8.dp)
                    )
                    Text(priceDesc, style = textP6medium.copy(color = grayMedium6_60))
                }
                // The save badge is drawn only on the yearly card, aligned TopEnd in the same Box
                // so it shares a row with priceTitle rather than pushing it down.
                if (type == ProductType.YEAR) {
                    Text(
                        stringResource(R.string.long_paywall_save75),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 2.dp)
                            .background(
                                color = Color(0xff8F20FF),
                                shape = RoundedCornerShape(6.dp)
                            )
                            .padding(horizontal = 6.dp, vertical = 3.dp),
                        style = textP6mediumWhite
                    )
                }
            }
        }
        Spacer(
            Modifier.height(8.dp)
        )
        PaywallBuyButton(
            button,
            onContinueClickListener,
            Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
        )
        Spacer(
            Modifier.height(18.dp)
        )
        // The fixed 56dp height gives cards with one feature row (WEEK, MONTH) the same total
        // height as cards with two (YEAR, LIFETIME), so cards placed side by side line up.
        Column(modifier = Modifier.height(56.dp)) {
            when (type) {
                ProductType.WEEK,
                ProductType.MONTH -> {
                    ProductFeature(
                        R.drawable.paywall_long_info,
                        R.string.long_paywall_feature_sync_courses
                    )
                }

                ProductType.YEAR -> {
                    ProductFeature(
                        R.drawable.paywall_long_like,
                        R.string.long_paywall_3_feature_most_popular
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    ProductFeature(
                        R.drawable.paywall_long_growthplan,
                        R.string.long_paywall_feature_plan_ar
                    )
                }

                ProductType.LIFETIME -> {
                    ProductFeature(
                        R.drawable.paywall_long_star,
                        R.string.long_paywall_feature_no_subscription
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    ProductFeature(
                        R.drawable.paywall_long_growthplan,
                        R.string.long_paywall_feature_plan_courses
                    )
                }
            }
        }
        Spacer(
            Modifier.height(22.dp)
        )
    }
}

/**
 * Lays out a 15dp icon and a caption in one row, indented 24dp to match the text column above. The
 * caption's uneven top and bottom padding shifts it down relative to the centred icon.
 */
@Composable
private fun ProductFeature(
    @DrawableRes res: Int,
    @StringRes text: Int,
) {
    Row(
        modifier = Modifier.padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painterResource(res),
            modifier = Modifier.size(15.dp),
            contentDescription = ""
        )
        Spacer(
            Modifier.width(5.dp)
        )
        Text(
            stringResource(id = text),
            modifier = Modifier.padding(top = 4.dp, bottom = 2.dp),
            style = textP6medium.copy(color = grayMedium6_60)
        )
    }
}

/**
 * Wraps the card in a 350dp black box aligned to the bottom, so the weighted top section has a
 * bounded height to fill in the preview.
 */
@Composable
@Preview
fun ProductBlockPreview() {
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(350.dp)
                .background(color = Color.Black),
            contentAlignment = Alignment.BottomCenter
        ) {
            val blockHeight = remember {
                mutableIntStateOf(0)
            }

            // The price and totalMonths are passed positionally alongside named arguments. With
            // YEAR they exercise the number-replacement path, and the title reads "41$" followed
            // by the month unit.
            ProductBlock(
                blockHeight,
                price = "500 $",
                ProductType.YEAR,
                onContinueClickListener = {},
                500
            )
        }
    }
}
