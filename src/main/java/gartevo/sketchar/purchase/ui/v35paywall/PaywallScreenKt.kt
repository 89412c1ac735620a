/*
 * Renders a subscription paywall in Compose: a restore link, a trial switch, an annual plan block,
 * a weekly-or-monthly plan card, a continue button, a footnote, and terms and privacy links. The
 * caller supplies prices through a State<PaywallState> and gets each user action back through
 * callbacks, including onProductSelected with index 1 for the annual plan and 0 for the other
 * plan. Two Boolean states, the trial switch and the annual-highlight flag, are created once in
 * PaywallContent and shared by the switch row and both plan composables. Those composables read
 * the states to pick borders, colours and prices, and write them on taps.
 */
package gartevo.sketchar.purchase.ui.v35paywall

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.purchase.AdaptyHelper
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState
import gartevo.sketchar.shared.ui.BadgeBackgroundColor
import gartevo.sketchar.shared.ui.BadgeTextStyle
import gartevo.sketchar.shared.ui.FeatureTextStyle
import gartevo.sketchar.shared.ui.FootnoteTextColor
import gartevo.sketchar.shared.ui.PlanBorderColor
import gartevo.sketchar.shared.ui.PlanCardBackgroundColor
import gartevo.sketchar.shared.ui.PlanTextColor
import gartevo.sketchar.shared.ui.SmallTextStyle
import gartevo.sketchar.shared.ui.SwitchTextStyle
import gartevo.sketchar.shared.ui.textP4mediumWhite as TextP4mediumWhite
import gartevo.sketchar.shared.ui.sharedcomposables.MutableStateSwitch
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Lays out the paywall from top to bottom, with the weighted spacer pushing the restore link up
 * and the plans, button and footnote down. The selection states are remembered only here, so they
 * start fresh whenever this composable leaves and re-enters composition.
 */
@Composable
fun PaywallContent(
    paywallState: State<PaywallState>,
    onContinueClickListener: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onProductSelected: (Int) -> Unit,
    onBackPressed: () -> Unit
) {
    val scope = rememberCoroutineScope()
    BoxWithConstraints {
        // The trial switch starts off and the annual block starts highlighted. Both states are
        // passed by reference to the children, so a tap in one child recolours the others.
        val trialSwitchState = remember { mutableStateOf(false) }
        val paywallTrialState = remember { mutableStateOf(true) }
        // The system back gesture goes to onBackPressed instead of the default back handling.
        BackHandler(onBack = onBackPressed)
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextButton(
                onClick = onRestoreClick,
                modifier = Modifier.align(Alignment.End)
            ) {
                Text(text = stringResource(R.string.purchase_restore))
            }
            Spacer(modifier = Modifier.weight(1f))
            // Only turning the switch on reports a selection, and it reports the annual product.
            // Turning it off reports nothing, so the caller keeps whatever index it last received.
            TrialSwitchRow(
                trialSwitchState = trialSwitchState,
                paywallTrialState = paywallTrialState,
                onCheckedChange = { checked -> if (checked) onProductSelected(1) }
            )
            PlanOptions(paywallState, trialSwitchState, paywallTrialState, onProductSelected)
            Spacer(modifier = Modifier.height(8.dp))
            PlanCard(paywallState, trialSwitchState, paywallTrialState, onProductSelected)
            Spacer(modifier = Modifier.height(16.dp))
            // Continue passes no product; the only selection signal this screen sends is the index
            // given to onProductSelected.
            Button(onClick = onContinueClickListener) {
                Text(text = stringResource(R.string.purchase_continue))
            }
            PurchaseFootnote()
            Row {
                TextButton(onClick = onTermsClick) {
                    Text(text = stringResource(R.string.purchase_terms))
                }
                TextButton(onClick = onPrivacyClick) {
                    Text(text = stringResource(R.string.purchase_privacy))
                }
            }
        }
    }
}

/**
 * Shows the weekly-or-monthly plan as one row. When tapped, it becomes the selection by clearing
 * both shared flags and reporting index 0.
 */
@Composable
fun PlanCard(
    paywallState: State<PaywallState>,
    trialSwitchState: MutableState<Boolean>,
    paywallTrialState: MutableState<Boolean>,
    onProductSelected: (Int) -> Unit

) {
    // The border follows the trial switch, not the annual flag, and is drawn whenever the switch
    // is off. With the starting states (switch off, annual flag on), this card and the annual
    // block are both outlined.
    Row(
        modifier = Modifier
            .border(
                3.dp,
                if (!trialSwitchState.value) PlanBorderColor else Color.Transparent,
                RoundedCornerShape(12.dp)
            )
            .widthIn(min = 351.dp)
            .height(64.dp)
            .background(PlanCardBackgroundColor, RoundedCornerShape(12.dp))
            .padding(12.dp, 16.dp, 12.dp, 16.dp)
            .throttledClickable {
                // Clearing the switch here also moves the annual block's price from the trial
                // price back to the regular year price, because PlanOptions picks its price from
                // this same flag.
                trialSwitchState.value = false
                paywallTrialState.value = false
                onProductSelected(0)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Text is black exactly when the border above is drawn, and PlanTextColor otherwise.
        val textColor = if (!trialSwitchState.value) Color.Black else PlanTextColor
        // The title follows isWeekly, and the price comes from weekOrMonthPrice, so both
        // read the same weekly-or-monthly choice from the state.
        Text(
            text = (if (paywallState.value.isWeekly) stringResource(R.string.purchase_weekly) else stringResource(
                R.string.purchase_monthly_title
            )),
            style = TextP4mediumWhite.copy(color = textColor)
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = paywallState.value.weekOrMonthPrice,
            style = TextP4mediumWhite.copy(color = textColor)
        )
    }
}

/**
 * Shows the annual plan: the label and price on the first row, and a badge and a derived per-month
 * price on the second. Tapping it highlights it and reports index 1 but leaves the trial switch as
 * it is, so whether the trial price shows still depends only on the switch.
 */
@Composable
fun PlanOptions(
    paywallState: State<PaywallState>,
    trialSwitchState: MutableState<Boolean>,
    paywallTrialState: MutableState<Boolean>,
    onProductSelected: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .border(
                3.dp,
                if (paywallTrialState.value) PlanBorderColor else Color.Transparent,
                RoundedCornerShape(12.dp)
            )
            .widthIn(min = 351.dp)
            .height(89.dp)
            .padding(16.dp, 16.dp, 16.dp, 20.dp)
            .throttledClickable {
                paywallTrialState.value = true
                onProductSelected(1)
            }
    ) {
        val textColor = if (paywallTrialState.value) Color.Black else PlanTextColor
        // The trial price is used only while the trial switch is on and the trial price is known
        val yearPrice = if (trialSwitchState.value && paywallState.value.yearTrialPrice.isNotEmpty()) {
            paywallState.value.yearTrialPrice
        } else {
            paywallState.value.yearPrice
        }
        // The amount used for the monthly figure is chosen by the same switch, but it checks its
        // own trial field for a value above zero before falling back to yearPriceInt.
        val yearPriceAmount = if (trialSwitchState.value && paywallState.value.yearTrialPriceInt > 0) {
            paywallState.value.yearTrialPriceInt
        } else {
            paywallState.value.yearPriceInt
        }
        Row {
            Text(
                text = stringResource(R.string.purchase_annual),
                style = TextP4mediumWhite.copy(color = textColor)
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = yearPrice,
                style = TextP4mediumWhite.copy(color = textColor)
            )
        }
        Row {
            Text(
                text = stringResource(R.string.purchase_best_choice),
                modifier = Modifier
                    .padding(top = 3.dp)
                    .height(25.dp)
                    .background(BadgeBackgroundColor, RoundedCornerShape(100.dp))
                    .padding(8.dp, 7.dp, 8.dp, 4.dp),
                style = BadgeTextStyle
            )
            Spacer(modifier = Modifier.weight(1f))
            // Puts the monthly amount in place of the number inside the formatted year price
            val monthPrice = String.format(
                "%s / %s",
                Regex("[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*").replace(yearPrice, (yearPriceAmount / 12).toString()),
                stringResource(R.string.purchase_month_title)
            )
            // monthPrice takes yearPrice and replaces each run of digits, including spaces, commas
            // or dots between them, with the text of yearPriceAmount / 12, then appends the month
            // title. For a yearPrice like "$120.00", the whole "120.00" is one match, so only the
            // currency sign and its position survive. The text is dimmed to 30% alpha while the
            // annual block is not highlighted.
            Text(
                text = monthPrice,
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(bottom = 5.dp),
                style = SmallTextStyle.copy(
                    color = if (!paywallTrialState.value) PlanTextColor.copy(alpha = 0.3f) else PlanTextColor
                )
            )
        }
    }
}

/**
 * Builds one footnote line from the cancel-anytime string, a middle-dot separator, and the
 * protected-by string passed through AdaptyHelper.replaceStoreNames and turned into text with
 * toString.
 */
@Composable
fun PurchaseFootnote() {
    val footnoteAnnotatedString = buildAnnotatedString {
        append(stringResource(R.string.purchase_cancel_anytime))
        append(" \u00b7 ")
        append(AdaptyHelper.replaceStoreNames(stringResource(R.string.purchase_protected_by)).toString())
    }
    Text(
        text = footnoteAnnotatedString,
        style = SmallTextStyle.copy(color = FootnoteTextColor)
    )
}

/**
 * Draws one feature line: a black-tinted tick icon, an 8 dp gap, and the string resource given by
 * titleRes, centred within its own text bounds.
 */
@Composable
fun FeatureRow(@StringRes titleRes: Int) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp)
    ) {
        Icon(
            painter = painterResource(R.drawable.figma_tick_white_2),
            contentDescription = "",
            tint = Color.Black
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(titleRes),
            textAlign = TextAlign.Center,
            style = FeatureTextStyle
        )
    }
}

/**
 * Draws the trial toggle with a label that changes with its state. It writes the shared flags
 * itself before calling onCheckedChange, so the flags already hold the new value when the parent's
 * callback runs.
 */
@Composable
fun TrialSwitchRow(
    trialSwitchState: MutableState<Boolean>,
    paywallTrialState: MutableState<Boolean>,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .height(45.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = if (trialSwitchState.value) {
                stringResource(R.string.onboarding35_paywall_trial_switch_on_text)
            } else {
                stringResource(R.string.onboarding35_paywall_trial_switch_off_text)
            },
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.End,
            style = SwitchTextStyle
        )
        Spacer(modifier = Modifier.width(12.dp))
        MutableStateSwitch(
            checked = trialSwitchState,
            setChecked = { checked ->
                trialSwitchState.value = checked
                if (checked) {
                    // Switching on forces the annual block to be highlighted, so the trial offer
                    // appears on the selected plan. Switching off leaves that flag untouched.
                    paywallTrialState.value = true
                }
                onCheckedChange(checked)
            }
        )
    }
}
