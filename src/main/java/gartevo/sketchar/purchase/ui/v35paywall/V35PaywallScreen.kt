/*
 * Builds a Compose subscription paywall: a header, a centered title with four ticked features, a
 * trial switch, a yearly card, a weekly or monthly card, a cancel note, and a continue button with
 * terms. V35PaywallScreen holds two remembered flags, switchIsOn and yearlySelected, and passes
 * them to SwitchWithText, Yearly and Weekly. Each of those reads and writes the flags, so one tap
 * re-renders the switch, both cards and the button label together. Each interaction reports a
 * product index to onProductSelected: 0 for yearly with trial, 1 for yearly without it, 2 for the
 * second card. Prices are only read from the PaywallState passed in.
 */
package gartevo.sketchar.purchase.ui.v35paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.util.Locale
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.ContinueButtonBlack
import gartevo.sketchar.purchase.AdaptyHelper
import gartevo.sketchar.purchase.ui.investpaywall.Terms
import gartevo.sketchar.purchase.ui.longpaywall.PaywallHeader
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState
import gartevo.sketchar.shared.ui.*
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP2mediumSemibold
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.shared.ui.sharedcomposables.ViewSwitch

@Composable
fun V35PaywallScreen(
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
		val maxHeight = maxHeight
		Column(
			Modifier
				.fillMaxSize()
				.background(grayExtraLite2)
		) {
			PaywallHeader(
				onRestoreClick,
				onBackPressed,
				graySelected,
				R.drawable.logo_black_pro
			)
			// weight(1f) gives this box whatever height the header and bottom controls leave, so
			// the title and features center in that space and are the part squeezed on short
			// screens.
			Box(
				Modifier.weight(1f)
			) {
				Column(
					Modifier
						.fillMaxSize()
						.padding(
							horizontal = 12.dp
						),
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = Alignment.CenterHorizontally
				) {

					// The first character is uppercased with Locale.ROOT so the result does not
					// depend on the device locale, and the newline lets one centered Text show
					// title and subtitle as two lines.
					val text = stringResource(R.string.growth_plan_title)
						.replaceFirstChar { char ->
							char.uppercase(
								Locale.ROOT
							)
						} + "\n" + stringResource(R.string.plan_finished_subtitle_free)
					Text(
						text,
						style = textP2mediumSemibold,
						textAlign = TextAlign.Center
					)

					Spacer(modifier = Modifier.size(16.dp))
					FeatureWithTick(R.string.onboarding35_paywall_feature_1)
					Spacer(modifier = Modifier.size(8.dp))
					FeatureWithTick(R.string.onboarding35_paywall_feature_2)
					Spacer(modifier = Modifier.size(8.dp))
					FeatureWithTick(R.string.onboarding35_paywall_feature_3)
					Spacer(modifier = Modifier.size(8.dp))
					FeatureWithTick(R.string.onboarding35_paywall_feature_4)
				}
			}

			// Trial starts off and yearly starts selected. Both flags live here rather than in the
			// cards so the switch, both cards and the continue button always agree. They are reset
			// whenever this screen leaves composition.
			val switchIsOn = remember { mutableStateOf(false) }
			val yearlySelected = remember { mutableStateOf(true) }
			Column(
				Modifier
					.fillMaxWidth()
					.padding(horizontal = 12.dp),
				horizontalAlignment = Alignment.CenterHorizontally
			) {

				SwitchWithText(switchIsOn, yearlySelected, onProductSelected)
				Yearly(paywallState, switchIsOn, yearlySelected, onProductSelected)
				Spacer(modifier = Modifier.size(4.dp))
				Weekly(paywallState, yearlySelected, switchIsOn, onProductSelected)
				Spacer(modifier = Modifier.size(8.dp))
				CancelAnytime()
			}
			Box {
				// Both the label and the subtitle read switchIsOn.value, so toggling the trial
				// recomposes the button with the trial wording.
				ContinueButtonBlack(
					if (switchIsOn.value) R.string.onboarding35_paywall_subscribe_button_trial else R.string.continue_title_uppercase,
					onContinueClickListener,
					sketcharARBlueColor,
					subtitleResId = if (switchIsOn.value) R.string.purchase_offer_text_trial_on else -1, // без пометки
				)
				// Terms is placed in the same Box and pushed 90dp down from its top, so it
				// overlaps the area under the button rather than taking its own row.
				Terms(
					Modifier
						.align(Alignment.TopCenter)
						.padding(top = 90.dp),
					onTermsClick, onPrivacyClick, graySelected, Color.Black
				)
			}
			BottomBarSpacer()


		}
	}
}

@Composable
private fun SwitchWithText(
	switchIsOn: MutableState<Boolean>,
	yearlySelected: MutableState<Boolean>,
	onProductSelected: (Int) -> Unit
) {
	Row(
		Modifier
			.padding(vertical = 8.dp)
			.height(45.dp),
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.Start,
	) {
		Text(
			stringResource(if (switchIsOn.value) R.string.onboarding35_paywall_trial_switch_on_text else R.string.onboarding35_paywall_trial_switch_off_text),
			modifier = Modifier.weight(1f),
			style = textP5mediumGray,
			textAlign = TextAlign.End
		)
		Spacer(modifier = Modifier.size(12.dp))
		// Turning the trial on forces the yearly card selected and reports 0. Turning it off
		// reports 1. The switch can only be turned off while yearly is selected, because tapping
		// the second card already sets the switch off.
		ViewSwitch(switchIsOn, {
			switchIsOn.value = it
			if (it) yearlySelected.value = true
			onProductSelected(if (!it) 1 else 0)
		})
	}
}

@Composable
private fun Yearly(
	paywallState: State<PaywallState>,
	switchIsOn: MutableState<Boolean>,
	yearlySelected: MutableState<Boolean>,
	onProductSelected: (Int) -> Unit
) {
	// The border is drawn in both states, just transparent when unselected, so the card keeps the
	// same size and nothing shifts when the selection changes.
	val modifier2 = Modifier
		.border(
			3.dp,
			if (yearlySelected.value) purple2 else Color.Transparent,
			RoundedCornerShape(12.dp)
		)
		.widthIn(min = 351.dp)
		.height(89.dp)
		.padding(
			start = 16.dp,
			top = 16.dp,
			end = 16.dp,
			bottom = 20.dp
		)
	// Tapping the card selects yearly and reports index 1, and leaves switchIsOn as it is.
	Column(modifier = modifier2.noGlitchClickable {
		yearlySelected.value = true
		onProductSelected(1)
	}) {
		val color = if (yearlySelected.value) Color.Black else grayMedium5
		// The trial price is shown only when the switch is on and a non-empty trial string exists,
		// otherwise the plain yearly price is shown.
		val showPriceTrialPrice =
			if (switchIsOn.value && paywallState.value.yearTrialPrice.isNotEmpty())
				paywallState.value.yearTrialPrice
			else
				paywallState.value.yearPrice
		// Same fallback rule as the string above, with a trial amount of zero or less counting as
		// absent.
		val showPriceTrialInt = if (switchIsOn.value && paywallState.value.yearTrialPriceInt > 0)
			paywallState.value.yearTrialPriceInt else paywallState.value.yearPriceInt
		Row(verticalAlignment = Alignment.Top) {
			Text(
				stringResource(R.string.purchase_annual),
				style = textP3medium.copy(color = color)
			)
			Spacer(modifier = Modifier.weight(1f))
			Text(
				showPriceTrialPrice,
				style = textP3medium.copy(color = color)
			)
		}
		Row(verticalAlignment = Alignment.Top) {
			val showDiscount2 =
				stringResource(R.string.purchase_best_choice)
			// The badge text is fixed and shown whether or not the card is selected; only the
			// surrounding colors change.
			Text(
				showDiscount2,
				modifier = Modifier
					.padding(top = 3.dp)
					.height(25.dp)
					.background(
						sketcharARBlueColor,
						RoundedCornerShape(100.dp)
					)
					.padding(
						start = 8.dp,
						top = 7.dp,
						end = 8.dp,
						bottom = 4.dp
					),
				style = textP6mediumWhite
			)
			Spacer(modifier = Modifier.weight(1f))
			// replaces the number in the yearly price with the monthly amount
			val catValue =
				"[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*".toRegex()
					.replace(showPriceTrialPrice, (showPriceTrialInt / 12).toString())
			// With the preview's "1000$" and 1000, the regex matches "1000" and it is replaced by
			// 1000 / 12, which integer division truncates to 83. That gives "83$ / " followed by
			// the month title. Regex.replace substitutes every match, so a price string with
			// separate number groups gets the amount in each.
			val text = String.format(
				"%s / %s",
				catValue,
				stringResource(R.string.purchase_month_title)
			)
			// The per-month line stays gray in both states and is only faded to 30% alpha when
			// yearly is unselected.
			Text(
				text,
				modifier = Modifier
					.align(Alignment.Bottom)
					.padding(bottom = 5.dp),
				style = textP6medium.copy(
					color = if (yearlySelected.value) grayMedium5 else grayMedium5.copy(alpha = 0.3f)
				)
			)

		}
	}


}

@Composable
private fun Weekly(
	paywallState: State<PaywallState>,
	yearlySelected: MutableState<Boolean>,
	switchIsOn: MutableState<Boolean>,
	onProductSelected: (Int) -> Unit
) {
	// The selection border shows when yearly is not selected. Unlike the yearly card, this card
	// also has a gray background fill.
	val weeklyModifier = Modifier
		.border(
			3.dp, if (!yearlySelected.value) purple2 else Color.Transparent, RoundedCornerShape(
				12.dp
			)
		)
		.widthIn(min = 351.dp)
		.height(64.dp)
		.background(gray21, RoundedCornerShape(12.dp))
		.padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp)
	// Selecting this card clears both flags, because the trial switch is only offered with yearly,
	// and reports index 2.
	Row(
		modifier = weeklyModifier.noGlitchClickable {
			yearlySelected.value = false
			switchIsOn.value = false
			onProductSelected(2)
		},
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.Start,
	) {
		val color = if (!yearlySelected.value) Color.Black else grayMedium5
		// isWeekly only switches the label between weekly and monthly. weekOrMonthPrice is shown
		// as given in either case.
		Text(
			stringResource(if (paywallState.value.isWeekly) R.string.purchase_weekly else R.string.purchase_monthly_title),
			style = textP3medium.copy(color = color)
		)
		Spacer(modifier = Modifier.weight(1f))
		Text(
			paywallState.value.weekOrMonthPrice,
			style = textP3medium.copy(color = color)
		)
	}
}

@Composable
private fun CancelAnytime() {
	// Builds plain text with no styling spans: the cancel note, a middle-dot separator, and the
	// protected-by string after AdaptyHelper.replaceStoreNames, which is converted back to a
	// String.
	val content = with(AnnotatedString.Builder()) {
		append(stringResource(R.string.purchase_cancel_anytime))
		append(" \u00b7 ")
		append(
			AdaptyHelper.replaceStoreNames(
				stringResource(R.string.purchase_protected_by)
			).toString()
		)
		toAnnotatedString()
	}
	Text(
		content,
		style = textP6medium.copy(color = graySelected)
	)
}

@Composable
private fun FeatureWithTick(textId: Int) {
	// The row is indented 12dp inside the already padded column, and the icon is top-aligned so it
	// stays beside the first line when the text wraps.
	Row(
		modifier = Modifier.padding(horizontal = 12.dp),
		verticalAlignment = Alignment.Top,
		horizontalArrangement = Arrangement.Start,
	) {
		Icon(
			painter = painterResource(R.drawable.figma_tick_white_2),
			contentDescription = "",
			tint = Color.Black
		)
		Spacer(modifier = Modifier.size(8.dp))
		Text(
			stringResource(textId),
			textAlign = TextAlign.Center,
			style = textP4medium
		)
	}

}

/**
 * Renders the screen in the IDE preview from fixed sample PaywallState values, with every callback
 * doing nothing.
 */
@Preview
@Composable
fun V35PaywallScreenPreview() {

	val state = remember {
		mutableStateOf(
			PaywallState(
				"",
				Color.White,
				1000,
				"1000$",
				"500$",
				"3000$"
			)
		)
	}

	V35PaywallScreen(
		state, {}, {}, {},
		{}, {}, {}

	)
}
