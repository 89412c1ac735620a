/*
 * Compose pieces of a plan-choice paywall that share one MutableState<Int> selection, where 0
 * marks the yearly plan and 1 the weekly or monthly plan. YearlyPlanCard writes 0, PlanCard writes
 * 1, and SelectableOption's switch writes 0 or 1. Each of them writes the shared state first and
 * then passes the same index to its callback, so the cards restyle from that state while the
 * caller is told of the choice. PaywallScreen hands its states and callbacks unchanged to
 * PaywallScreenContent, and the remaining composables are styled text and button helpers.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.Locale
import gartevo.sketchar.R
import gartevo.sketchar.purchase.PurchaseUtils
import gartevo.sketchar.purchase.ui.longpaywall.PaywallUiState
import gartevo.sketchar.shared.ui.badgeTextColor
import gartevo.sketchar.shared.ui.bodyTextStyle
import gartevo.sketchar.shared.ui.captionTextStyle
import gartevo.sketchar.shared.ui.footerTextColor
import gartevo.sketchar.shared.ui.hintTextStyle
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.titleTextStyle
import gartevo.sketchar.shared.ui.sharedcomposables.ColoredSwitch

@Composable
fun PaywallScreen(
    paywallState: State<PaywallUiState>,
    designState: State<FeatureBasedPaywallState>,
    onContinueClickListener: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onProductSelected: (Int) -> Unit,
    onBackPressed: () -> Unit,
    ) {
    val coroutineScope = rememberCoroutineScope()

    BoxWithConstraints {

        PaywallScreenContent(
            designState = designState,
            onBackPressed = onBackPressed,
            onProductSelected = onProductSelected,
            onRestoreClick = onRestoreClick,
            paywallState = paywallState,
            onContinueClickListener = onContinueClickListener,
            onTermsClick = onTermsClick,
            onPrivacyClick = onPrivacyClick
        )

    }
}


@Composable
fun YearlyPlanCard(
    productSelected: MutableState<Int>,
    yearPrice: String,
    yearPriceInt: Int,
    onProductSelected: (Int) -> Unit,
    yearSelectedBorderColor: Color,
    yearSelectedBackgroundColor: Color,
    monthPrice: String?,
    yearTrialText: String?
) {

    // derivedStateOf turns the Int selection into a Boolean, so readers of selected.value are
    // invalidated only when the selection crosses to or from 0, not on every write.
    val selected = remember {
        derivedStateOf { productSelected.value == 0 }
    }

    // Integer division truncates toward zero, so a yearly price of 59 gives 4 and 11 gives 0.
    val monthlyPrice = yearPriceInt / 12
    // Matches a run of digits with optional space, comma or dot separators and up to two further
    // digit groups, so "$59.99" matches "59.99" and "1 299,99" matches whole.
    val pattern = Regex("[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*")

    // Every regex match in yearPrice is replaced by the truncated monthly figure, so "$59.99" with
    // yearPriceInt 59 becomes "(~$4 / " followed by the month title and ")".
    val monthlyText = "(~%s / %s)".format(
        pattern.replace(yearPrice, monthlyPrice.toString()),
        stringResource(R.string.purchase_month_title)
    )

    val borderColor = if (selected.value) yearSelectedBorderColor else Color.Transparent
    // Unselected cards get a translucent grey fill instead of the caller's colour and a
    // transparent border.
    val backgroundColor = if (selected.value) yearSelectedBackgroundColor else Color(0x14747480)

    // Keyed on both arguments so a new state object or callback rebuilds the lambda; the local
    // state is set before the callback so the card restyles even if the caller ignores the event.
    val onClickThorttled = remember(productSelected, onProductSelected) {
        {
            productSelected.value = 0
            onProductSelected(0)
        }
    }

    Column(
        modifier = Modifier
            .border(3.dp, borderColor, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .widthIn(max = 351.dp)
            .heightIn(min = 89.dp)
            .background(backgroundColor, RectangleShape)
            .throttledClickable(onClickThorttled)
    ) {


        // White text is used only on the selected background; otherwise a near-black colour keeps
        // contrast on the grey fill.
        val localContentColor = if (selected.value) Color.White else Color(0xFF1C1C1E)

        // Badge strip on top of the card
        Box(
            modifier = Modifier
                .background(if (selected.value) yearSelectedBorderColor else Color(0x50747480), RectangleShape)
                .height(27.dp)
                .fillMaxWidth(1f),
            contentAlignment = Alignment.Center
        ) {
            // Reads the same condition as selected: while the yearly plan is chosen the badge
            // shows monthPrice, otherwise yearTrialText, and a null value renders as an empty
            // string.
            val badgeText = if (productSelected.value == 0) monthPrice else yearTrialText
            Text(
                text = badgeText ?: "",
                style = captionTextStyle().copy(color = badgeTextColor)
            )
        }

        Row(modifier = Modifier.padding(start = 14.dp, top = 12.dp, end = 14.dp)) {
            Text(
                text = stringResource(R.string.purchase_annual),
                style = titleTextStyle().copy(color = localContentColor)
            )
            // The weighted Spacer fills the remaining width, pushing the derived monthly text to
            // the right edge.
            Spacer(Modifier.weight(1f, true))
            Text(
                text = monthlyText,
                style = bodyTextStyle().copy(color = localContentColor.copy(alpha = 0.3f))
            )
        }

        Row(modifier = Modifier.padding(start = 14.dp, top = 3.dp, end = 14.dp, bottom = 14.dp)) {
            // Shows the raw yearly price followed by " / " and the year unit title, aligned to the
            // row's bottom.
            Text(
                text = yearPrice + " / " + stringResource(R.string.purchase_year_unit_title),
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(bottom = 5.dp),
                style = captionTextStyle().copy(color = localContentColor)
            )
            Spacer(Modifier.weight(1f, true))
        }
    }
}


@Composable
fun FooterNote() {
    // Joins the cancel-anytime text and the formatted protected-by text with a middle dot; the
    // second part is appended as plain text via toString().
    val versionDetailsAnnotatedString = buildAnnotatedString {
        append(stringResource(R.string.purchase_cancel_anytime))
        append(" \u00b7 ")
        append(
            PurchaseUtils.formatProtectedBy(
                stringResource(
                    R.string.purchase_protected_by
                )
            ).toString()
        )
    }

    Text(
        text = versionDetailsAnnotatedString,
        style = captionTextStyle().copy(color = footerTextColor)
    )
}


@Composable
fun ActionButton(
    title: String? = null,
    modifier: Modifier = Modifier,
    showSubtitle: Boolean = false,
    cornerRadius: Dp = 28.dp,
    backgroundColor: Color = Color.Black,
    contentColor: Color = Color.White,
    onClick: () -> Unit = {},
    subtitle: String? = null
) {

    // The caller's modifier is chained after the fixed 48 x 270 dp size, and elevation is zeroed
    // so only the background colour sets the button's look.
    Button(
        onClick = onClick,
        modifier = Modifier
            .height(48.dp)
            .width(270.dp)
            .then(modifier),
        elevation = ButtonDefaults.elevation(0.dp),
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor)
    ) {


        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // A null title renders as an empty Text rather than being omitted, so the button keeps
            // its content slot.
            Text(text = title ?: "", color = contentColor)
            // The subtitle appears only when showSubtitle is true and subtitle is non-null; either
            // condition alone hides it.
            if (showSubtitle && subtitle != null) {
                Text(text = subtitle, color = contentColor)
            }
        }
    }


}


@Composable
fun StyledText(text: String, textAlign: TextAlign = TextAlign.Start) {


    // The whole hint text style is used as-is; only the alignment is supplied by the caller.
    val color = hintTextStyle()


    Text(text = text, textAlign = textAlign, style = color)
}


@Composable
fun SelectableOption(
    productSelected: MutableState<Int>,
    onClick: (Int) -> Unit,
    backgroundColor: Color,
    title: String?,
    subtitle: String?
) {

    // Checked means the yearly index 0 is selected, and this derived Boolean is what the switch
    // displays.
    val checked = remember {
        derivedStateOf { productSelected.value == 0 }
    }

    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .widthIn(max = 351.dp)
            .height(45.dp)
            .border(2.dp, Color(0x1A3C3C43), RoundedCornerShape(32.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows title while the switch is on and subtitle while it is off, with null falling back
        // to an empty string.
        val text = if (checked.value) title ?: "" else subtitle ?: ""

        Text(
            text = text,
            modifier = Modifier
                .weight(1f, true)
                .padding(horizontal = 16.dp),
            textAlign = TextAlign.Start,
            style = bodyTextStyle()
        )

        // Maps the switch to the shared index: turning it on selects 0 and turning it off selects
        // 1, updating local state before notifying onClick.
        val onCheckedChange = remember(productSelected, onClick) {
            { isChecked: Boolean ->
                val product = if (isChecked) 0 else 1
                productSelected.value = product
                onClick(product)
            }
        }

        // The switch receives the derived state, so moving the selection from either plan card
        // also flips it.
        ColoredSwitch(checked, onCheckedChange, backgroundColor, Modifier.padding(end = 12.dp))
    }

}

@Composable
fun PlanCard(
    productSelected: MutableState<Int>,
    paywallState: State<PaywallUiState>,
    onClick: (Int) -> Unit,
    borderColor: Color,
    backgroundColor: Color
) {

    // Highlighting is inverted relative to YearlyPlanCard: this card uses the caller's colours
    // when the index is anything other than 0.
    val selected = remember {
        derivedStateOf { productSelected.value == 0 }
    }

    val cardBorderColor = if (!selected.value) borderColor else Color.Transparent
    val modifier = Modifier
        .border(3.dp, cardBorderColor, RoundedCornerShape(12.dp))
        .clip(RoundedCornerShape(12.dp))
        .widthIn(max = 351.dp)
        .height(64.dp)
        .background(if (!selected.value) backgroundColor else Color(0x14747480), RectangleShape)
        .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp)

    // Clicking always selects index 1 and reports 1, whatever the current selection.
    val onClickThtrottled = remember(productSelected, onClick) {
        {
            productSelected.value = 1
            onClick(1)
        }
    }

    Row(
        modifier = modifier.throttledClickable(onClickThtrottled),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // White text is used only on the caller's highlighted background; otherwise a near-black
        // colour keeps contrast on the grey fill.
        val textColor = if (!selected.value) Color.White else Color(0xFF1C1C1E)

        // The plan title follows paywallState.isWeekly, read at composition so a state change
        // recomposes the card.
        val text = if (paywallState.value.isWeekly) {
            stringResource(R.string.purchase_weekly_title)
        } else {
            stringResource(R.string.purchase_monthly_title)
        }
        Text(text = text, style = bodyTextStyle().copy(color = textColor))

        Spacer(Modifier.weight(1f, true))

        val price = paywallState.value.weeklyPrice
        // The price line uses weeklyPrice and the week unit title, lowercased with Locale.ROOT so
        // the result does not depend on the device locale's casing rules.
        val periodText = stringResource(R.string.purchase_week_unit_title).lowercase(Locale.ROOT)
        Text(text = "$price/$periodText", style = bodyTextStyle().copy(color = textColor))
    }


}
