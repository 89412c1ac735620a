/*
 * Builds the feature-based paywall bottom sheet in Compose from small reusable pieces.
 * FeatureBasedPaywall picks a title and five feature strings from the onboarding art path, then
 * stacks a header, a star-marked title and feature rows, a price row, a continue button, a footer
 * and legal links in one column. Purchase data arrives through the read-only paywallState, and
 * every user action is passed back to the caller through the callback parameters. The selection
 * flag is held in remembered state inside the sheet and handed to PriceRow, which reads it to pick
 * its highlight colours and to report the current selection.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.v4.OnboardingArtPath
import gartevo.sketchar.purchase.AdaptyHelper
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.getTextP6mediumThemed
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.getTextOnboardingTitleThemed

@Composable
fun FeatureBasedPaywall(
    paywallState: State<PaywallState>,
    designState: State<Boolean>,
    onContinueClickListener: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onProductSelected: (Boolean) -> Unit,
    onBackPressed: () -> Unit,
    onboardingArtPath: OnboardingArtPath? = null,
    onClose: () -> Unit = {},
) {
    // A null path has no title of its own and falls back to the beginner title.
    val titleRes = when (onboardingArtPath) {
        OnboardingArtPath.MURALISTS -> R.string.paywall_feature_based_title_muralist
        OnboardingArtPath.PAPER -> R.string.paywall_feature_based_title_paper
        OnboardingArtPath.DIGITAL -> R.string.paywall_feature_based_title_digital
        OnboardingArtPath.BEGINNER -> R.string.paywall_feature_based_title_beginner
        null -> R.string.paywall_feature_based_title_beginner
    }
    
    // Each path maps to exactly five feature string resources, and their order here is the order
    // shown on screen. A null path uses the same list as BEGINNER.
    val features = when (onboardingArtPath) {
        OnboardingArtPath.MURALISTS -> listOf(
            R.string.paywall_feature_pro_on_vr_headset,
            R.string.paywall_feature_pro_on_mobile,
            R.string.paywall_feature_use_own_images_as_refs,
            R.string.paywall_feature_advanced_drawing_tools,
            R.string.paywall_feature_sync_with_cloud
        )
        OnboardingArtPath.PAPER -> listOf(
            R.string.paywall_feature_advanced_ar_drawing,
            R.string.paywall_feature_use_own_images_as_refs,
            R.string.paywall_feature_advanced_drawing_tools,
            R.string.paywall_feature_sync_with_cloud,
            R.string.paywall_feature_1000_unique_lessons
        )
        OnboardingArtPath.DIGITAL -> listOf(
            R.string.paywall_feature_advanced_drawing_tools,
            R.string.paywall_feature_ar_drawing_assistant,
            R.string.paywall_feature_sync_with_cloud,
            R.string.paywall_feature_use_own_images_as_refs,
            R.string.paywall_feature_1000_unique_lessons
        )
        OnboardingArtPath.BEGINNER -> listOf(
            R.string.paywall_feature_1000_unique_lessons,
            R.string.paywall_feature_ar_drawing,
            R.string.paywall_feature_use_own_images_as_refs,
            R.string.paywall_feature_advanced_drawing_tools,
            R.string.paywall_feature_sync_with_cloud
        )
        null -> listOf(
            R.string.paywall_feature_1000_unique_lessons,
            R.string.paywall_feature_ar_drawing,
            R.string.paywall_feature_use_own_images_as_refs,
            R.string.paywall_feature_advanced_drawing_tools,
            R.string.paywall_feature_sync_with_cloud
        )
    }
    
    // The selection flag is remembered inside this scope, so it starts as true on the first
    // composition and keeps its value across recompositions.
    BoxWithConstraints {
        val selectedState = remember { mutableStateOf(true) }
        Column(modifier = Modifier.fillMaxWidth()) {
            // The second header option, showTerms, is false here, so the header shows either the
            // sync-apps text (when designState is true) or nothing on its right side. The
            // sync-apps action is wired to onBackPressed.
            PaywallHeader(
                onClose = onClose,
                showRestore = designState.value,
                showTerms = false,
                onSyncApps = onBackPressed,
                onRestore = onRestoreClick,
                textColor = SketcharColors.graySelected
            )
            PaywallTitle(
                stringResource(titleRes)
            )
            // Each feature row reuses PaywallTitle, so features get the same star icon and title
            // style as the heading above them.
            features.forEach { feature ->
                PaywallTitle(stringResource(feature))
            }
            PriceRow(
                selectedState = selectedState,
                paywallState = paywallState,
                onSelect = onProductSelected,
                borderColor = SketcharColors.graySelected,
                backgroundColor = Color.White
            )
            PaywallButton(
                "",
                onClick = onContinueClickListener
            )
            PurchaseFooter()
            // The last argument is false, so only the Terms and Privacy links appear. The restore
            // callback is passed but not shown in this row.
            LegalLinks(
                Modifier, onTermsClick, onPrivacyClick, onRestoreClick,
                false
            )
        }
    }
}
/**
 * Shows one line of small gray text made of two string resources joined by a middle dot. The
 * second string is passed through AdaptyHelper.replaceStoreNames before it is appended.
 */
@Composable
fun PurchaseFooter() {
    Text(
        text = buildAnnotatedString {
            append(stringResource(R.string.purchase_cancel_anytime))
            append(" · ")
            append(AdaptyHelper.replaceStoreNames(stringResource(R.string.purchase_protected_by)))
        },
        style = getTextP6mediumThemed().copy(color = SketcharColors.graySelected)
    )
}

/**
 * Draws a rounded button with a fixed 48 by 270 dp size and a shadow drawn with shadowColor. The
 * same radius is used for both the shadow and the button shape.
 */
@Composable
fun PaywallButton(
    text: String,
    modifier: Modifier = Modifier,
    radius: Dp = 28.dp,
    backgroundColor: Color = Color.White,
    contentColor: Color = Color.Black,
    shadowColor: Color = Color.Yellow,
    onClick: () -> Unit = {},
) {
    // The caller's modifier is chained after the fixed height, width and shadow. Size modifiers in
    // it are therefore held within the 48 by 270 dp bounds rather than replacing them.
    Button(
        onClick = onClick, modifier = Modifier
            .height(48.dp)
            .width(270.dp)
            .shadowRoundRect(shadowColor, 0.dp, 8.dp, radius, 20.dp)
            .then(modifier),
        elevation = ButtonDefaults.elevation(0.dp),
        shape = RoundedCornerShape(radius),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor)
    ) {
        Text(text = text, color = contentColor)
    }

}

/**
 * Shows a row with a 21 dp star icon, a 13 dp gap and black, start-aligned title text. It is used
 * for both the heading and each feature line.
 */
@Composable
fun PaywallTitle(text: String) {
    Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(R.drawable.ic_paywall_star),
            contentDescription = null,
            modifier = Modifier.size(21.dp)
        )
        Spacer(Modifier.size(13.dp))
        Text(
            text = text,
            textAlign = TextAlign.Start,
            style = getTextOnboardingTitleThemed().copy(color = Color.Black),
        )
    }
}

/**
 * Draws a 42 dp bar below the top inset with a close icon at the start. At most one optional
 * element appears at the end.
 */
@Composable
fun PaywallHeader(
    onClose: () -> Unit,
    showRestore: Boolean = false,
    showTerms: Boolean = true,
    onSyncApps: () -> Unit = {},
    onRestore: () -> Unit = {},
    textColor: Color = Color.Black
) {
    Box(
        modifier = Modifier
            .topInsetPadding(true)
            .height(42.dp)
            .fillMaxWidth()
    ) {
        // The close icon uses throttledClickable, which takes the same onClose callback used by
        // the sheet's own close action.
        Icon(
            painter = painterResource(R.drawable.close_button_gray),
            contentDescription = "paywall_close",
            modifier = Modifier
                .padding(start = 16.dp)
                .size(18.dp)
                .align(Alignment.CenterStart)
                .throttledClickable(onClose),
            tint = textColor
        )
        // The showRestore check comes first, so when both flags are true the sync-apps row is
        // shown and the restore text is not.
        if (showRestore) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.paywall_muralist_paid_on_vr),
                    style = getTextP4mediumThemed().copy(color = textColor),
                )
                Spacer(Modifier.size(4.dp))
                // Only this second text is clickable; the text before it is a plain label.
                Text(
                    text = stringResource(R.string.paywall_muralist_sync_apps),
                    modifier = Modifier.throttledClickable(onSyncApps),
                    style = getTextP4mediumThemed().copy(color = SketcharColors.sketcharARBlueColor),
                )
            }

        } else if (showTerms) {
            // The restore text uses the header text colour at 30 percent alpha, so it looks muted
            // next to the close icon.
            Text(
                text = stringResource(R.string.purchases_restore_title),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .throttledClickable(onRestore),
                style = getTextOnboardingTitleThemed().copy(color = textColor.copy(alpha = 0.3f)),

                )
        }
    }
}
/**
 * Lays out the Terms and Privacy links separated by a dot. When showRestore is true, it adds a
 * second dot followed by a Restore link, and all three links share the same small gray style.
 */
@Composable
fun LegalLinks(
    modifier: Modifier = Modifier,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onRestoreClick: () -> Unit,
    showRestore: Boolean = false
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.purchases_terms_title),
            modifier = Modifier.throttledClickable(onTermsClick),
            style = getTextP6mediumThemed().copy(color = SketcharColors.graySelected)
        )
        Separator()
        Text(
            text = stringResource(R.string.purchases_privacy_title),
            modifier = Modifier.throttledClickable(onPrivacyClick),
            style = getTextP6mediumThemed().copy(color = SketcharColors.graySelected)
        )
        if (showRestore) {
            Separator()
            Text(
                text = stringResource(R.string.purchases_restore_title),
                modifier = Modifier.throttledClickable(onRestoreClick),
                style = getTextP6mediumThemed().copy(color = SketcharColors.graySelected)
            )

        }
    }

}

/**
 * Draws the single product card. A yellow border and a separate background colour mark it as
 * selected; otherwise it uses borderColor and backgroundColor.
 */
@Composable
fun PriceRow(
    selectedState: MutableState<Boolean>,
    paywallState: State<PaywallState>,
    onSelect: (Boolean) -> Unit,
    borderColor: Color,
    backgroundColor: Color,
) {
    // derivedStateOf wraps the caller's flag so this composable reads the selection through
    // isSelected.
    val isSelected = remember { derivedStateOf { selectedState.value } }
    Row(
        modifier = Modifier
            .border(
                3.dp,
                if (!isSelected.value) borderColor else Color.Yellow,
                RoundedCornerShape(12.dp)
            )
            .clip(RoundedCornerShape(12.dp))
            .widthIn(max = 351.dp)
            .height(64.dp)
            .background(if (!isSelected.value) backgroundColor else Color(0x14747480))
            .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp)
            .throttledClickable { onSelect(selectedState.value) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label colour also follows the selection: black when selected and a different fixed
        // dark colour otherwise.
        val textColor = if (isSelected.value) Color.Black else Color(0xFF1C1C1E)
        // isWeekly only chooses the weekly or monthly label on the left.
        Text(
            text = if (paywallState.value.isWeekly) stringResource(R.string.purchase_weekly_title)
            else stringResource(R.string.purchase_monthly_title),
            style = getTextP4mediumThemed().copy(color = textColor)
        )
        // The weighted spacer fills the free width and pushes the price text to the far end of the
        // row.
        Spacer(Modifier.weight(1f))
        // The suffix is always the lowercased week-unit string, whatever isWeekly is. For example,
        // a price of 4.99 with a unit string of Week shows 4.99/week.
        Text(
            text = paywallState.value.weekOrMonthPrice + "/" + stringResource(R.string.purchase_week_unit_title).lowercase(),
            style = getTextP4mediumThemed().copy(color = textColor),
        )
    }
}

/**
 * Draws a middle dot with three spaces on each side, in the same gray style as the legal links it
 * separates.
 */
@Composable
fun Separator(){
    Text(
        "   ·   ",
        style = getTextP6mediumThemed().copy(color = SketcharColors.graySelected),
    )
}
