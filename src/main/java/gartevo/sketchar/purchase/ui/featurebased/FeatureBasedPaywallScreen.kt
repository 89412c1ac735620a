/*
 * Builds a Compose paywall screen with these layers, back to front: a full-screen vertical
 * gradient, a square hero image, and a column with the header, title and feature list, then a plan
 * picker, continue button, cancel note and terms. The screen owns one MutableState<Int> for the
 * selected plan, where 0 is yearly with trial, 1 is yearly without trial and 2 is weekly or
 * monthly. It passes that state to SwitchWithText, Yearly and Weekly, and each of them writes it
 * and reports the new value through onProductSelected. The button text and the price line under it
 * read that same state. Wording, colors and image come from designState, prices come from
 * paywallState, and null design values fall back to white, the app's blue tints or empty strings.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.L
import gartevo.sketchar.purchase.AdaptyHelper
import gartevo.sketchar.purchase.ui.investpaywall.Terms
import gartevo.sketchar.purchase.ui.longpaywall.PaywallHeader
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState
import gartevo.sketchar.shared.ui.BottomBarSpacer
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.shared.ui.graySelected
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.sketcharARBlueColorTr
import gartevo.sketchar.shared.ui.textP1_5SemiboldThemed as textP1_5Semibold
import gartevo.sketchar.ui.textP3mediumSemibold
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.textP5mediumGray
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sharedcomposables.ViewSwitchBlack

/**
 * Draws the whole screen. The caller supplies the two states and all the callbacks, while the plan
 * selection lives here in remembered state, so this code never resets it from outside.
 */
@Composable
fun FeatureBasedPaywallScreen(paywallState: State<PaywallState>,
                              designState: State<FeatureBasedPaywallState>,
                              onContinueClickListener: () -> Unit,
                              onRestoreClick: () -> Unit,
                              onTermsClick: () -> Unit,
                              onPrivacyClick: () -> Unit,
                              onProductSelected: (Int) -> Unit,
                              onBackPressed: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    BoxWithConstraints() {
        val screenHeight = maxHeight
        // Box children stack in declaration order, so this gradient is drawn first and everything
        // after it sits on top. A null gradientStart or gradientEnd falls back to white.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            designState.value.gradientStart ?: Color.White,
                            designState.value.gradientEnd ?: Color.White
                        )
                    )
                )
        )
        // aspectRatio(1f) makes the height equal the full width, so the hero image always fills a
        // square at the top and is drawn under the content column.
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
        ) {
            ImageLoader(designState.value.image_url,
                Modifier
                    .fillMaxSize()
            )
            // The fade overlay appears only when both gradient ends are equal, including when both
            // are null. It covers the lower half of the image and runs from transparent to that
            // single color, for example white to white, so the image blends into a flat
            // background. When the two colors differ, no overlay is drawn.
            if(designState.value.gradientStart == designState.value.gradientEnd)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .align(Alignment.BottomCenter)
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    designState.value.gradientStart ?: Color.White
                                )
                            )
                        )

                )
        }
        // This column is declared last, so it draws over the image and background. The weighted
        // Spacer below takes all free height, which keeps the header at the top and pushes the
        // rest to the bottom.
        Column(modifier = Modifier.fillMaxSize()) {
            PaywallHeader(onRestoreClick, onBackPressed, Color.Black, R.drawable.logo_black_pro)
            Spacer(Modifier.weight(1f))

            Box() {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A null title becomes an empty string, so the Text keeps its place with no
                    // visible content.
                    Text(
                        text = designState.value.title ?: "",
                        style = textP1_5Semibold,
                        textAlign = TextAlign.Start
                    )
                    Spacer(Modifier.size(24.dp))

                    // A null featureTitles list draws no features. The 6dp gap goes only between
                    // items, so two features give exactly one gap and no trailing space.
                    designState.value.featureTitles?.forEachIndexed { i, it ->
                        FeatureWithTick(it)
                        if (i != designState.value.featureTitles?.lastIndex) {
                            Spacer(Modifier.size(6.dp))
                        }
                    }
                    Spacer(Modifier.size(24.dp))

                }

            }

            // 0: yearly with trial, 1: yearly without trial, 2: weekly or monthly
            val productSelected = remember {
                // Starts at 0 (yearly with trial) on first composition and survives
                // recompositions. onProductSelected fires only when a child changes the value, not
                // for this starting value.
                mutableStateOf(0)
            }
            // Runs on every recomposition of this scope, so it logs the current selection each
            // time the screen redraws.
            L.d("selectedSku productSelected", productSelected.value.toString())
            // Null design tints fall back to the app's blue and its translucent variant. Both
            // values feed the switch, both cards and the button.
            val tintColor = designState.value.tintColor ?: sketcharARBlueColor
            val tintColorBg = designState.value.tintColorBg ?: sketcharARBlueColorTr

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                // The switch, the yearly card and the weekly card share the same productSelected
                // object, so a write in any one of them recomposes all three.
                SwitchWithText(
                    productSelected,
                    onProductSelected,
                    tintColor,
                    designState.value.switchOnText,
                    designState.value.swithOffText
                )
                Yearly(
                    productSelected,
                    paywallState.value.yearPrice,
                    paywallState.value.yearPriceInt,
                    onProductSelected,
                    tintColor,
                    tintColorBg,
                    designState.value.offerOnText,
                    designState.value.offerOffText
                )
                Spacer(Modifier.size(12.dp))

                Weekly(productSelected, paywallState, onProductSelected, tintColor, tintColorBg)
                Spacer(Modifier.size(12.dp))

                // The trial button text is used only for selection 0. Selections 1 and 2 use
                // buttonText, and a null value in either case becomes an empty string.
                val buttonTrialText = if (productSelected.value == 0) {
                    designState.value.buttonTrialText
                } else {
                    designState.value.buttonText
                }

                // thenPrice is passed only for selection 0, so the button shows the extra yearly
                // price line only while the trial plan is chosen.
                ContinueButton(
                    text = buttonTrialText ?: "", modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    buttonColor = tintColor, textColor = Color.Black,
                    onContinueClick = onContinueClickListener,
                    thenPrice = if(productSelected.value == 0) paywallState.value.yearPrice else null
                )

                Spacer(Modifier.size(6.dp))
                CancelAnytime()
                Spacer(Modifier.size(12.dp))

                Terms(Modifier.align(Alignment.CenterHorizontally),
                    onTermsClick, onPrivacyClick, graySelected, Color.Black
                )
                Spacer(Modifier.size(6.dp))
            }

            BottomBarSpacer()
        }
    }
}

/**
 * Shows the trial switch with a label that depends on the selection. The switch reads as on only
 * for selection 0.
 */
@Composable
private fun SwitchWithText(
    productSelected: MutableState<Int>,
    onProductSelected: (Int) -> Unit,
    tintColor: Color,
    switchOnText: String?,
    swithOffText: String?,
) {
    // Derived state means the switch and label recompose only when the value crosses between 0 and
    // non-zero, not on a change from 1 to 2.
    val switchedOn = remember { derivedStateOf { productSelected.value == 0 } }

    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .widthIn(max = 351.dp)
            .height(45.dp)
            .border(
                width = 2.dp,
                color = Color(color = 0x1A3C3C43),
                shape = RoundedCornerShape(32.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label shows switchOnText while the trial plan is selected and swithOffText for
        // selections 1 and 2, with empty text when the chosen value is null.
        Text(
            text = if (switchedOn.value) {
                switchOnText ?: ""
            } else {
                swithOffText ?: ""
            },
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            textAlign = TextAlign.Start,
            style = textP5medium
        )

        // Turning the switch on always selects 0. Turning it off selects 1 unless the weekly or
        // monthly plan is already chosen, so from 2 the value stays 2. The callback then fires
        // with the resulting value even if it did not change, for example onProductSelected(2)
        // when the switch reports off while 2 is selected.
        ViewSwitchBlack(switchedOn, setChecked = { checked ->
            if (checked) {
                productSelected.value = 0
            } else {
                if (productSelected.value != 2) {
                    productSelected.value = 1
                }
            }
            onProductSelected(productSelected.value)
        }, color = tintColor,
            modifier = Modifier.padding(end = 12.dp))
    }
}

/**
 * Yearly plan card. It is highlighted for selections 0 and 1 and shows the annual label, an
 * estimated monthly price and the full yearly price.
 */
@Composable
fun Yearly(
    productSelected: MutableState<Int>,
    yearPrice: String,
    yearPriceInt: Int,
    onProductSelected: (Int) -> Unit,
    tintColor: Color,
    tintColorBg: Color,
    offerOnText: String?,
    offerOffText: String?
) {
    val yearlySelected = remember {
        derivedStateOf { productSelected.value != 2 }
    }
    // Every run of digits in yearPrice, including any spaces, commas or dots inside it, is
    // replaced by yearPriceInt / 12 using integer division. For example, "1000$" with yearPriceInt
    // 1000 becomes "83$", which gives "(~83$ / " followed by the month title string and ")".
    val monthlyPrice = String.format(
        "(~%s / %s)", yearPrice.replace(
            "[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*".toRegex(),
            "${yearPriceInt / 12}"
        ),
        stringResource(R.string.purchase_month_title)
    )

    // The border is applied before clip and the background after it, so the background gets the
    // same 12dp rounded corners that the border outlines.
    Column(modifier = Modifier
        .border(
            width = 3.dp,
            color = if (yearlySelected.value) { tintColor } else { Color.Transparent },
            shape = RoundedCornerShape(12.dp)
        )
        .clip(RoundedCornerShape(12.dp))
        .widthIn(max = 351.dp)
        .heightIn(min = 89.dp)
        .background(
            if (yearlySelected.value) {
                tintColorBg
            } else {
                Color(0x14747480)
            }
        )
        .noGlitchClickable {
            // Tapping the card changes anything only when the weekly or monthly plan is selected,
            // and then it moves to 1 (yearly without trial), not to 0. Tapping while 0 or 1 is
            // already selected leaves the selection alone and does not call the callback.
            if (productSelected.value == 2) {
                productSelected.value = 1
                onProductSelected(1)
            }
        }
    ) {
        // Text is pure black while the card is selected and near-black otherwise. The monthly
        // estimate further down lowers this color to 30% alpha.
        val colorText = if (yearlySelected.value) {
            Color.Black
        } else {
            Color(0xFF1C1C1E)
        }

        Box(
            modifier = Modifier
                .background(
                    color = if (yearlySelected.value) {
                        tintColor
                    } else {
                        Color(0x50747480)
                    }
                )
                .height(27.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The banner shows offerOnText only for selection 0 and offerOffText for both 1 and 2,
            // with empty text when the value is null.
            Text(
                text = if (productSelected.value == 0) {
                    offerOnText
                } else {
                    offerOffText
                } ?: "",
                style = textP6medium.copy(
                    color = grayMedium5
                )
            )
        }

        Row(modifier = Modifier.padding(start = 14.dp, top = 12.dp, end = 14.dp),
            verticalAlignment = Alignment.Top) {
            Text(
                text = stringResource(R.string.purchase_annual),
                style = textP3mediumSemibold.copy(colorText)
            )
            Spacer(Modifier.weight(1f))
            Text(
                text = monthlyPrice,
                style = textP5medium.copy(colorText.copy(alpha = 0.3f))
            )
        }

        Row(modifier = Modifier.padding(start = 14.dp, top = 3.dp, end = 14.dp, bottom = 14.dp),
            verticalAlignment = Alignment.Top) {
            // The full yearly price is aligned to the bottom of its row, with a 5dp lift, and the
            // weighted Spacer after it keeps the text at the start edge.
            Text(
                text = "$yearPrice / ${stringResource(R.string.purchase_year_unit_title)}",
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(bottom = 5.dp),
                style = textP6medium.copy(color = colorText)
            )
            Spacer(Modifier.weight(1f))

        }
    }
}

/**
 * Weekly or monthly plan card. It is highlighted only for selection 2 and shows the plan label and
 * weekOrMonthPrice.
 */
@Composable
private fun Weekly(
    productSelected: MutableState<Int>,
    paywallState: State<PaywallState>,
    onProductSelected: (Int) -> Unit,
    tintColor: Color,
    tintColorBg: Color
) {
    val yearlySelected = remember {
        derivedStateOf { productSelected.value != 2 }
    }
    Row(modifier = Modifier
        .border(
            width = 3.dp,
            color = if (!yearlySelected.value) {
                tintColor
            } else {
                Color.Transparent
            },
            shape = RoundedCornerShape(12.dp)
        )
        .clip(RoundedCornerShape(12.dp))
        .widthIn(max = 351.dp)
        .height(64.dp)
        .background(
            if (!yearlySelected.value) {
                tintColorBg
            } else {
                Color(0x14747480)
            }
        )
        .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp)
        .noGlitchClickable {
            // Every tap sets 2 and calls onProductSelected(2), even when 2 is already selected.
            // The yearly card's click, by contrast, is guarded.
            productSelected.value = 2
            onProductSelected(2)
        }, verticalAlignment = Alignment.CenterVertically
    ) {
        val colorText2 = if (yearlySelected.value) {
            Color.Black
        } else {
            Color(0xFF1C1C1E)
        }

        // paywallState.isWeekly chooses between the weekly and monthly title strings at each
        // recomposition.
        Text(
            text = stringResource(if (paywallState.value.isWeekly) {
                R.string.purchase_weekly_title
            } else {
                R.string.purchase_monthly_title
            }),
            style = textP5medium.copy(colorText2)
        )
        Spacer(Modifier.weight(1f))
        // The price is followed by a slash and the week-unit string converted to lowercase.
        Text(
            text = "${paywallState.value.weekOrMonthPrice}/${
                stringResource(R.string.purchase_week_unit_title).lowercase()
            }",
            style = textP5medium.copy(colorText2)
        )
    }
}

/**
 * One small gray line joins the cancel-anytime string and the protected-by string with a middle
 * dot. The protected-by string goes through AdaptyHelper.replaceStoreNames, and the result is
 * converted to plain text before it is appended.
 */
@Composable
private fun CancelAnytime() {
    Text(
        text = buildAnnotatedString {
            append(stringResource(R.string.purchase_cancel_anytime))
            append(" · ")
            append(
                AdaptyHelper.replaceStoreNames(stringResource(R.string.purchase_protected_by)).toString())
        },
        style = textP6medium.copy(graySelected)
    )
}

/**
 * Draws one feature as start-aligned gray text. No other element is drawn beside it.
 */
@Composable
private fun FeatureWithTick(text: String) {
    Text(
        text = text, textAlign = TextAlign.Start,
        style = textP5mediumGray
    )
}


/**
 * A Material (not Material3) button with a fixed 48dp height and 270dp width. The caller's
 * modifier is appended after these sizes through then. The elevation is zero, and buttonColor
 * fills the background.
 */
@Composable
private fun ContinueButton(text: String,
                           modifier: Modifier = Modifier,
                           lowerCase: Boolean = false,
                           cornerSize: Dp = 28.dp,
                           buttonColor: Color = Color.White,
                           textColor: Color = Color.Black,
                           onContinueClick: () -> Unit = {},
                           thenPrice: String? = null) {
    androidx.compose.material.Button(onClick = onContinueClick,
        modifier = Modifier
            .height(48.dp)
            .width(270.dp)
            .then(modifier),
        shape = RoundedCornerShape(CornerSize(cornerSize)),
        elevation = ButtonDefaults.elevation(0.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = buttonColor),
    ) {
        // Holds the main label, which is limited to one line and converted to lowercase only when
        // lowerCase is true, with an optional second price line under it.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            androidx.compose.material.Text(
                text = if(lowerCase) text.lowercase() else text,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = textP4medium.copy(
                    color = textColor
                ),
            )
            // With a null thenPrice the button shows one line. Otherwise it adds "then-title
            // string, a space, the price, a slash, the year-unit string", also limited to one
            // line.
            thenPrice?.let {
                Spacer(modifier = Modifier.size(5.dp))
                Text(
                    text = "${stringResource(id = R.string.purchase_then_title)} $it/${stringResource(
                        id = R.string.purchase_year_unit_title)}",
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = textP6medium.copy(
                        color = textColor
                    ),
                )
            }
        }
    }
}



/**
 * Previews the screen with fixed sample states and no-op callbacks. Because both gradient colors
 * are white, the preview takes the fade-overlay branch over the hero image.
 */
@Preview(name = "FeatureBasedPaywallScreen", showBackground = true, showSystemUi = true)
@Composable
fun FeatureBasedPaywallScreenPreview() {
    val paywallState = remember { mutableStateOf(PaywallState("", Color.White, 1000, "1000$", "500$", "3000$")) }
    val designState = remember { mutableStateOf(FeatureBasedPaywallState("TODO()", Color.White, Color.White, title = "title", featureTitles = arrayListOf("feature1", "feature2"), switchOnText = "switchOn",
        swithOffText = "switchOff", offerOnText = "offerOn", offerOffText = "offerOff", buttonText = "button", buttonTrialText = "buttonTrial")) }
    FeatureBasedPaywallScreen(paywallState = paywallState, designState = designState, {}, {}, {}, {}, {}, onBackPressed = {})
}
