/*
 * Builds a full-screen paywall in Compose. A gradient and a remote image fill the background, and
 * a column drawn over them holds a header, then a title and feature list chosen by UserType, then
 * the plan cards, a continue button and legal links. Colors, texts and the image come from
 * FeatureBasedPaywallState, and prices come from PaywallState. Both are read through State, so the
 * screen recomposes when either changes. One remembered Int, created in the main screen, is shared
 * by Yearly and WeeklyNoTrial, so a tap on either card moves the highlight on both. Each tap on
 * the plan card shown here is also reported to the caller through onProductSelected.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.v4.UserType
import gartevo.sketchar.purchase.AdaptyHelper
import gartevo.sketchar.purchase.ui.featurebased.FeatureBasedPaywallState
import gartevo.sketchar.purchase.ui.featurebased.Yearly
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState
import gartevo.sketchar.shared.ui.BottomBarSpacer
import gartevo.sketchar.shared.ui.graySelected
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.sketcharARBlueColorTr
import gartevo.sketchar.shared.ui.textP1_5SemiboldThemed as textP1_5Semibold
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.extension.topBarPadding
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

/**
 * Resolves the title and feature list from userType, treating null the same as BEGINNER, then
 * stacks the background layers and the content. Restore appears in the header for every
 * non-MURALISTS user and in the footer row only for MURALISTS, so it is shown exactly once for any
 * userType.
 */
@Composable
fun FeatureBasedBottomSheetPaywallScreen(
    paywallState: State<PaywallState>,
    designState: State<FeatureBasedPaywallState>,
    onContinueClickListener: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onProductSelected: (productNumber: Int) -> Unit,
    onBackPressed: () -> Unit,
    userType: UserType? = null,
    onSyncAppsClick: () -> Unit = {},
) {
    val titleRes = when (userType) {
        UserType.MURALISTS -> R.string.paywall_feature_based_title_muralist
        UserType.PAPER -> R.string.paywall_feature_based_title_paper
        UserType.DIGITAL -> R.string.paywall_feature_based_title_digital
        UserType.BEGINNER, null -> R.string.paywall_feature_based_title_beginner
    }
    // Each branch lists five string resources, and list order is display order: the first entry
    // becomes the top row under the title.
    val featureResList = when (userType) {
        UserType.MURALISTS -> listOf(
            R.string.paywall_feature_pro_on_vr_headset,
            R.string.paywall_feature_pro_on_mobile,
            R.string.paywall_feature_use_own_images_as_refs,
            R.string.paywall_feature_advanced_drawing_tools,
            R.string.paywall_feature_sync_with_cloud
        )
        UserType.PAPER -> listOf(
            R.string.paywall_feature_advanced_ar_drawing,
            R.string.paywall_feature_use_own_images_as_refs,
            R.string.paywall_feature_advanced_drawing_tools,
            R.string.paywall_feature_sync_with_cloud,
            R.string.paywall_feature_1000_unique_lessons
        )
        UserType.DIGITAL -> listOf(
            R.string.paywall_feature_advanced_drawing_tools,
            R.string.paywall_feature_ar_drawing_assistant,
            R.string.paywall_feature_sync_with_cloud,
            R.string.paywall_feature_use_own_images_as_refs,
            R.string.paywall_feature_1000_unique_lessons
        )
        UserType.BEGINNER, null -> listOf(
            R.string.paywall_feature_1000_unique_lessons,
            R.string.paywall_feature_ar_drawing,
            R.string.paywall_feature_use_own_images_as_refs,
            R.string.paywall_feature_advanced_drawing_tools,
            R.string.paywall_feature_sync_with_cloud
        )
    }
    // Children are drawn in declaration order, so the gradient lies below the image and the
    // content column draws over both.
    BoxWithConstraints {
        // A missing gradient start or end falls back to white, so with neither color set the
        // background is plain white.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(designState.value.gradientStart ?: Color.White, designState.value.gradientEnd ?: Color.White)))
        )
        ImageLoader(designState.value.image_url, modifier = Modifier.fillMaxSize())

        Column(modifier = Modifier.fillMaxSize()) {
            // The two flags are complementary. MURALISTS get the sync-apps link, and every other
            // type, including null, gets the restore link.
            HeaderWithoutLogo(onBackPressed = onBackPressed, showSyncApps = userType == UserType.MURALISTS, showRestore = userType != UserType.MURALISTS, onSyncAppsClick = onSyncAppsClick, onRestoreClick = onRestoreClick)

            // The weighted spacer takes the leftover height, which pushes the title, features and
            // plan section toward the bottom of the screen.
            Spacer(Modifier.weight(1f))

            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painterResource(R.mipmap.ic_launcher_sketchar), null, modifier = Modifier.size(56.dp))
                Spacer(Modifier.size(12.dp))
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center,
                    style = textP1_5Semibold
                )
                Spacer(Modifier.size(24.dp))
                Column(horizontalAlignment = Alignment.Start) {
                    featureResList.forEachIndexed { index, res ->
                        FeatureRow(stringResource(res))
                        // Spacing goes only between rows, so five features give four 9dp gaps and
                        // no trailing space.
                        if (index != featureResList.lastIndex) Spacer(Modifier.size(9.dp))
                    }
                }
                Spacer(Modifier.size(24.dp))
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // 2 selects the weekly/monthly plan, any other value the yearly one
                val productSelected = remember { mutableStateOf(1) }
                // Null design colors fall back to the app blue and its translucent variant. The
                // yearly card, the weekly card and the button all share these two values.
                val tintColor = designState.value.tintColor ?: sketcharARBlueColor
                val tintColorBg = designState.value.tintColorBg ?: sketcharARBlueColorTr
                // Receives the same MutableState instance as WeeklyNoTrial, which keeps the
                // highlight of both cards consistent.
                Yearly(
                    productSelected,
                    paywallState.value.yearPrice,
                    paywallState.value.yearPriceInt,
                    onProductSelected,
                    tintColor,
                    tintColorBg,
                    designState.value.offerOnText,
                    designState.value.offerOffText,
                )
                Spacer(Modifier.size(12.dp))
                WeeklyNoTrial(
                    productSelected = productSelected,
                    paywallState = paywallState,
                    onProductSelected = onProductSelected,
                    tintColor = tintColor,
                    tintColorBg = tintColorBg,
                )
                Spacer(Modifier.size(12.dp))
                // The shadow is the tint at half alpha, and a null buttonText yields an empty
                // label.
                ContinueButtonNoTrial(
                    text = designState.value.buttonText ?: "",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    buttonColor = tintColor,
                    textColor = Color.Black,
                    shadowColor = tintColor.copy(alpha = 0.5f),
                    onContinueClick = onContinueClickListener
                )
                Spacer(Modifier.size(6.dp))
                CancelAnytimeRow()
                Spacer(Modifier.size(12.dp))
                // The footer shows restore only for MURALISTS, mirroring the header, which hides
                // it for them.
                TermsAndRestoreRow(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    onTermsClick = onTermsClick,
                    onPrivacyClick = onPrivacyClick,
                    onRestoreClick = onRestoreClick,
                    showRestore = userType == UserType.MURALISTS
                )
                Spacer(Modifier.size(6.dp))
            }
            BottomBarSpacer()
        }
    }
}

/**
 * The close icon on the left is always shown. The right side shows at most one item: sync apps, or
 * otherwise restore. showSyncApps wins if both flags are true.
 */
@Composable
private fun HeaderWithoutLogo(
    onBackPressed: () -> Unit,
    showSyncApps: Boolean = false,
    showRestore: Boolean = true,
    onSyncAppsClick: () -> Unit = {},
    onRestoreClick: () -> Unit = {},
    textColor: Color = Color.Black
) {
    Box(modifier = Modifier
        .topBarPadding()
        .height(42.dp)
        .fillMaxWidth()
    ) {
        // Tapping the close icon calls onBackPressed, and its tint follows textColor.
        Icon(
            painterResource(R.drawable.close_button_gray),
            null,
            modifier = Modifier
                .padding(start = 16.dp)
                .size(18.dp)
                .align(Alignment.CenterStart)
                .noGlitchClickable(onBackPressed),
            tint = textColor
        )
        if (showSyncApps) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    stringResource(R.string.paywall_muralist_paid_on_vr),
                    style = textP5medium.copy(color = textColor)
                )
                Spacer(Modifier.size(4.dp))
                Text(
                    stringResource(R.string.paywall_muralist_sync_apps),
                    modifier = Modifier.noGlitchClickable(onSyncAppsClick),
                    style = textP5medium.copy(color = sketcharARBlueColor)
                )
            }
        } else if (showRestore) {
            // The restore text is dimmed to 30% alpha of textColor, unlike the fully opaque sync
            // link.
            Text(
                stringResource(R.string.purchases_restore_title),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .noGlitchClickable(onRestoreClick),
                style = textP4medium.copy(color = textColor.copy(alpha = 0.3f))
            )
        }
    }
}

/**
 * The terms and privacy links are always present. Restore, with its own preceding separator, is
 * appended only when showRestore is true, which defaults to false.
 */
@Composable
private fun TermsAndRestoreRow(
    modifier: Modifier = Modifier,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onRestoreClick: () -> Unit,
    showRestore: Boolean = false
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Text(
            text = stringResource(R.string.purchases_terms_title),
            modifier = Modifier.noGlitchClickable(onTermsClick),
            style = textP6medium.copy(color = graySelected)
        )
        DotSeparator()
        Text(
            text = stringResource(R.string.purchases_privacy_title),
            modifier = Modifier.noGlitchClickable(onPrivacyClick),
            style = textP6medium.copy(color = graySelected)
        )
        if (showRestore) {
            DotSeparator()
            Text(
                text = stringResource(R.string.purchases_restore_title),
                modifier = Modifier.noGlitchClickable(onRestoreClick),
                style = textP6medium.copy(color = graySelected)
            )
        }
    }
}

@Composable
private fun DotSeparator() {
    // A middle dot padded by three spaces on each side, styled like the links so the row reads as
    // one line.
    Text(
        text = "   \u00b7   ",
        style = textP6medium.copy(color = graySelected)
    )
}

@Composable
private fun FeatureRow(text: String) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // A fixed 21dp star icon, then a 13dp gap, then the feature text, centered vertically
        // against the icon.
        Image(painterResource(R.drawable.ic_paywall_star), null, modifier = Modifier.size(21.dp))
        Spacer(Modifier.size(13.dp))
        Text(
            text = text,
            textAlign = TextAlign.Start,
            style = textP4medium.copy(color = Color.Black)
        )
    }
}

/**
 * Card for the weekly or monthly plan. It reads the shared selection to decide its highlight and
 * writes 2 into it when tapped.
 */
@Composable
private fun WeeklyNoTrial(
    productSelected: MutableState<Int>,
    paywallState: State<PaywallState>,
    onProductSelected: (Int) -> Unit,
    tintColor: Color,
    tintColorBg: Color
) {
    // Derived from the shared state: true for any value except 2. With the initial value 1 the
    // yearly card counts as selected, and after this card is tapped the value is 2, so this
    // becomes false and this card highlights.
    val yearlySelected by remember { derivedStateOf { productSelected.value != 2 } }
    Row(
        modifier = Modifier
            .border(3.dp, if (!yearlySelected) tintColor else Color.Transparent, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .widthIn(max = 351.dp)
            .height(64.dp)
            .background(if (!yearlySelected) tintColorBg else Color(0x14747480))
            .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp)
            .noGlitchClickable {
                // The local state is written before the callback, so the highlight moves on the
                // next recomposition regardless of what the caller does with product 2.
                productSelected.value = 2
                onProductSelected(2)
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The text color switches between pure black and a slightly different dark shade depending
        // on which card is selected.
        val titleColor = if (yearlySelected) Color.Black else Color(0xFF1C1C1E)
        // isWeekly picks the weekly or the monthly title; the price on the right comes from the
        // same weekOrMonthPrice field in both cases.
        val title = if (paywallState.value.isWeekly) stringResource(R.string.purchase_weekly_title) else stringResource(R.string.purchase_monthly_title)
        Text(text = title, style = textP5medium.copy(color = titleColor))
        Spacer(Modifier.weight(1f))
        val weekOrMonthPrice = paywallState.value.weekOrMonthPrice
        // The price is shown as price/unit, with the unit resource lowercased before joining.
        val weekUnit = stringResource(R.string.purchase_week_unit_title).lowercase()
        Text(
            text = "$weekOrMonthPrice/$weekUnit",
            style = textP5medium.copy(color = titleColor)
        )
    }
}

@Composable
private fun CancelAnytimeRow() {
    // Builds one line from the cancel-anytime string, a spaced middle dot and the protected-by
    // string.
    val text = buildAnnotatedString {
        append(stringResource(R.string.purchase_cancel_anytime))
        append(" \u00b7 ")
        // The protected-by string is passed through AdaptyHelper.replaceStoreNames before it is
        // appended.
        append(AdaptyHelper.replaceStoreNames(stringResource(R.string.purchase_protected_by)))
    }
    Text(text = text, style = textP6medium.copy(color = graySelected))
}

@Composable
private fun ContinueButtonNoTrial(
    text: String,
    modifier: Modifier = Modifier,
    cornerSize: Dp = 28.dp,
    buttonColor: Color = Color.White,
    textColor: Color = Color.Black,
    shadowColor: Color = Color.Transparent,
    onContinueClick: () -> Unit = {}
) {
    // The same cornerSize drives both the button shape and the shadow's corner radius, so the
    // shadow outline matches the button.
    val shape = RoundedCornerShape(CornerSize(cornerSize))
    // Size is fixed at 270 by 48dp, and the caller's modifier is chained after the size and
    // shadow. The built-in elevation is zeroed, so only the custom shadowRoundRect shadow is
    // visible.
    Button(
        onClick = onContinueClick,
        modifier = Modifier
            .height(48.dp)
            .width(270.dp)
            .shadowRoundRect(
                color = shadowColor,
                offsetY = 8.dp,
                cornerRadius = cornerSize,
                blurRadius = 20.dp
            )
            .then(modifier),
        shape = shape,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = buttonColor)
    ){
        // Limited to one line, because the button's width and height are fixed.
        Text(
            text = text,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = textP4medium.copy(color = textColor)
        )
    }
}
