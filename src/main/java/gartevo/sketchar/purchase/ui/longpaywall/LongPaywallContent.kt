/*
 * Renders one pricing card of the long paywall for a given BillingPeriod. ProductBlock first
 * resolves every period-dependent piece through parallel when expressions: the badge, title,
 * subtitle, price line, billing note and button label. It then lays them out top to bottom: a
 * weighted description section, a fixed 52dp price box, the continue button, and a fixed 56dp
 * feature area built from FeatureRow. The lower sections have fixed sizes for every period, so
 * only the weighted top section changes height.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import kotlin.text.Regex
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.purchase.ui.longpaywall.BillingPeriod
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.getTextP3mediumWhite
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.getTextP6mediumThemed
import gartevo.sketchar.shared.ui.getTextP6mediumWhite
import gartevo.sketchar.shared.ui.text

/**
 * price is the store-formatted price string and is shown as given, except for YEAR. For YEAR, only
 * its numeric part is replaced using totalMonths.
 */
@Composable
fun ProductBlock(
    blockHeight: MutableIntState,
    price: String,
    type: BillingPeriod,
    onContinueClickListener: () -> Unit,
    totalMonths: Int = 0
) {
    TimberLogger.logDebug("ProductBlock", "blockHeight: $blockHeight $type")
    // WEEK and MONTH share the same badge, title and subtitle. Only the price line, billing note
    // and button label tell them apart.
    val productName = when (type) {
        BillingPeriod.WEEK, BillingPeriod.MONTH -> R.string.long_paywall_most_flexible
        BillingPeriod.YEAR -> R.string.long_paywall_best_value
        BillingPeriod.LIFETIME -> R.string.long_paywall_pay_once
    }

    val payAsYouGo = when (type) {
        BillingPeriod.WEEK, BillingPeriod.MONTH -> R.string.long_paywall_pay_as_you_go
        BillingPeriod.YEAR -> R.string.long_paywall_unlimited
        BillingPeriod.LIFETIME -> R.string.long_paywall_lifetime
    }

    val payAsYouGoSubtitle = when (type) {
        BillingPeriod.WEEK, BillingPeriod.MONTH -> R.string.long_paywall_pay_as_you_go_subtitle
        BillingPeriod.YEAR -> R.string.long_paywall_unlimited_subtitle
        BillingPeriod.LIFETIME -> R.string.long_paywall_lifetime_subtitle
    }

    // Weekly and monthly lines are the price followed by a slash and a localized unit, for example
    // "$4.99 / week".
    val priceText = when (type) {
        BillingPeriod.WEEK -> "%s / %s".format(price, stringResource(id = R.string.purchase_week_unit_title))
        BillingPeriod.MONTH -> "%s / %s".format(price, stringResource(id = R.string.purchase_month_title))
        // The pattern takes a run of digits with optional spaces, commas or dots between groups,
        // so "59.99" and "1 234,56" each form a single match. With price "$59.99" and totalMonths
        // 60, 60/12 is 5, and the line becomes "$5 / " plus the month unit. Integer division drops
        // remainders, so 30 months gives 2.
        BillingPeriod.YEAR -> {
            // swap the numeric part of the price for totalMonths / 12
            val regex = Regex("[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*")
            "%s / %s".format(regex.replace(price, (totalMonths/12).toString()), stringResource(id = R.string.purchase_month_title))
        }
        // Lifetime shows the price unchanged, with no unit.
        BillingPeriod.LIFETIME -> "$price"
    }
    val billedText = when (type) {
        BillingPeriod.WEEK -> stringResource(id = R.string.long_paywall_billed_weekly)
        BillingPeriod.MONTH -> stringResource(id = R.string.long_paywall_billed_monthly)
        // The yearly note repeats the unmodified price, because the headline line above shows the
        // rewritten per-month figure instead.
        BillingPeriod.YEAR -> "$price ${stringResource(id = R.string.long_paywall_billed_annually)}"
        BillingPeriod.LIFETIME -> stringResource(id = R.string.long_paywall_billed_one_time)
    }
    // Selects the continue button label resource. The yearly card uses a trial text where the
    // other periods use a get-plan text.
    val getWeekly = when (type) {
        BillingPeriod.WEEK -> R.string.long_paywall_3_get_weekly
        BillingPeriod.MONTH -> R.string.long_paywall_3_get_monthly
        BillingPeriod.YEAR -> R.string.long_paywall_3_day_trial
        BillingPeriod.LIFETIME -> R.string.long_paywall_3_get_lifetime
    }

    Column {
        // weight(1f) makes this section take the height the outer Column leaves after the
        // fixed-size parts below. The subtitle's own weight then fills what remains inside it.
        Column(
            modifier = Modifier
                .padding(
                    start = 24.dp,
                    top = 24.dp,
                    end = 24.dp

                )
                .then(Modifier.weight(1f)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // RoundedCornerShape(100) is in percent, so the black badge gets fully rounded ends.
            Text(
                text = stringResource(id = productName),
                modifier = Modifier
                    .background(
                        color = Color(0xff000000),
                        shape = RoundedCornerShape(100)
                    )
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                style = getTextP6mediumWhite()
            )
            Spacer(modifier = Modifier.height(12.dp))
            text(
                text = stringResource(id = payAsYouGo),
                style = getTextP3mediumWhite(),
                maxLines = 2,
            )
            Spacer(modifier = Modifier.height(6.dp))
            text(
                text = stringResource(id = payAsYouGoSubtitle),
                modifier = Modifier.then(Modifier.weight(1f)),
                style = getTextP5mediumThemed().copy(color = SketcharColors.grayMedium6_60, lineHeight = 20.sp),
                maxLines = 3,
            )
        }
        // A minimum, not a fixed gap, so the space above the price box can grow but never shrinks
        // below 12dp.
        Spacer(modifier = Modifier.heightIn(min = 12.dp))
        // The fixed 52dp keeps the price area the same height on every card. Its text column sits
        // vertically centered at the start edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Text(
                    text = priceText,
                    style = getTextP3mediumWhite()
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = billedText,
                    style = getTextP6mediumThemed().copy(color = SketcharColors.grayMedium6_60)
                )
            }
            // Only the yearly card draws the savings badge. It is pinned to the top end of the
            // same 52dp box, so it overlaps the price area rather than adding height.
            if (type == BillingPeriod.YEAR) {
                Text(
                    stringResource(id = R.string.long_paywall_save75),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 2.dp)
                        .background(
                            color = Color(0xff8f20ff),
                            shape = RoundedCornerShape(6.dp)
                        )
                        .padding(horizontal = 6.dp, vertical = 3.dp),
                    style = getTextP6mediumWhite()
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The label resource and the click callback are passed straight through. The horizontal
        // padding here is narrower than the 24dp used by the text sections.
        showContinueButton(
            getWeekly, onContinueClickListener, Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(18.dp))
        // The fixed 56dp holds either one feature row or two rows with a 6dp spacer, keeping the
        // card's bottom part equally tall for every period.
        Column(
            modifier = Modifier.height(56.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            when (type) {
                // Weekly and monthly plans share one feature row; the yearly and lifetime plans
                // each get two.
                BillingPeriod.WEEK, BillingPeriod.MONTH -> {
                    FeatureRow(R.drawable.paywall_long_info, R.string.long_paywall_feature_sync_courses)
                }
                BillingPeriod.YEAR -> {
                    FeatureRow(R.drawable.paywall_long_like, R.string.long_paywall_3_feature_most_popular)
                    Spacer(modifier = Modifier.height(6.dp))
                    FeatureRow(R.drawable.paywall_long_growthplan, R.string.long_paywall_feature_plan_ar)
                }
                BillingPeriod.LIFETIME -> {
                    FeatureRow(R.drawable.paywall_long_star, R.string.long_paywall_feature_no_subscription)
                    Spacer(modifier = Modifier.height(6.dp))
                    FeatureRow(R.drawable.paywall_long_growthplan, R.string.long_paywall_feature_plan_courses)
                }
            }
        }
        Spacer(modifier = Modifier.height(22.dp))
    }
}

/**
 * Takes a drawable resource id and a string resource id and resolves both here. The icon is fixed
 * at 15dp, and the text is vertically centered against it.
 */
@Composable
fun FeatureRow(icon: Int, text: Int) {
    Row(
        modifier = Modifier.padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = "",
            Modifier.size(15.dp)
        )
        Spacer(modifier = Modifier.width(5.dp))
        // The uneven top and bottom padding shifts the text slightly downward relative to the
        // icon's center.
        Text(
            text = stringResource(text),
            modifier = Modifier.padding(top = 4.dp, bottom = 2.dp),
            style = getTextP6mediumThemed().copy(color = SketcharColors.grayMedium6_60)
        )
    }
}
