/*
 * Builds a Compose paywall screen that lets the user pick one subscription product and continue
 * with it. InvestPaywallScreen reads a State<InvestPaywallState> and stacks these parts in one
 * column: a header, a title, a feature line, an illustration block, two or three BuyElement rows,
 * a BuyButton and the Terms links. A single remembered MutableState<ProductType>, starting at
 * YEAR, is shared by the rows and the button. The rows write it on tap. The button reads it to
 * pick its colors and texts, and passes it to onContinueClickListener. The prices in the rows are
 * derived from the state's price strings and integers rather than stored per row.
 */
package gartevo.sketchar.purchase.ui.investpaywall

import android.graphics.BitmapFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import kotlin.math.min
import gartevo.sketchar.R
import gartevo.sketchar.purchase.ui.Terms
import gartevo.sketchar.purchase.ui.longpaywall.PaywallHeader
import gartevo.sketchar.purchase.ui.longpaywall.ProductType
import gartevo.sketchar.ui.blackPaywall
import gartevo.sketchar.ui.gold
import gartevo.sketchar.ui.gray10
import gartevo.sketchar.ui.grayMedium5
import gartevo.sketchar.ui.grayMedium6_60
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP1Display
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.ui.textP7medium
import gartevo.sketchar.ui.yellow
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

/**
 * Renders the call-to-action pill. It has no click handling of its own, so the caller supplies
 * that through modifier. A YEAR selection counts as the trial case: it switches to the trial
 * color, trial text and trial text color from the state, and adds a second, smaller line under the
 * title. Every other product shows only the plain button text.
 */
@Composable
private fun BuyButton(
    modifier: Modifier = Modifier,
    state: State<InvestPaywallState>,
    selectedElement: MutableState<ProductType>,
) {
    val isTrial = selectedElement.value == ProductType.YEAR
    // The caller's modifier comes first, so its click area wraps the shadow, the clip and the
    // fixed 270 by 56 dp frame. The clip keeps the background inside the 30 dp rounded corners.
    val buttonFrameModifier = modifier
        .shadowRoundRect(Color(0x66FFCC00), blurRadius = 24.dp, offsetY = 40.dp)
        .clip(RoundedCornerShape(30.dp))
        .width(270.dp)
        .height(56.dp)
        .background(
            color = if (isTrial) state.value.buttonTrialColor else state.value.buttonColor,
            shape = RoundedCornerShape(30.dp),
        )
    Column(
        modifier = buttonFrameModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = if (isTrial) state.value.buttonTrialText else state.value.buttonText,
            style = textP4medium.copy(
                color = if (isTrial) state.value.buttonTextTrialColor else state.value.buttonTextColor
            ),
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
        if (isTrial) {
            Spacer(modifier = Modifier.size(10.dp))
            Text(
                text = state.value.buttonTrialUnderText,
                style = textP6medium.copy(
                    color = if (isTrial) state.value.buttonTextTrialColor else state.value.buttonTextColor,
                    fontSize = 10.sp
                ),
                textAlign = TextAlign.Center,
            )

        }
    }
}

/**
 * Draws one selectable product row, with a title on the left and a price on the right. For YEAR
 * only, it adds a second line with the full yearly price and a discount badge. Tapping the row
 * writes its type into selectedElement, which recolors every row sharing that state on the next
 * recomposition.
 */
@Composable
fun BuyElement(
    modifier: Modifier,
    type: ProductType,
    state: InvestPaywallState,
    selectedElement: MutableState<ProductType>,
) {
    // A selected row gets black text on gold, and the others get white text on gray10.
    // lowTextColor is used only by the YEAR row's second line.
    val textColor =
        if (selectedElement.value == type) Color.Black else Color.White
    val bgColor =
        if (selectedElement.value == type)
            gold else gray10
    val lowTextColor = if (selectedElement.value == type)
        grayMedium5 else grayMedium6_60
    val clickModifier = modifier
        .height(56.dp)
        .background(
            bgColor,
            RoundedCornerShape(12.dp)
        )
        .padding(top = 14.dp, bottom = 14.dp)
        .noGlitchClickable { selectedElement.value = type }
    Column(
        modifier = clickModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                stringResource(
                    id = when (type) {
                        ProductType.WEEK -> R.string.purchase_weekly_title
                        ProductType.MONTH -> R.string.purchase_monthly_title
                        ProductType.YEAR -> R.string.purchase_annually_title
                        ProductType.LIFETIME -> R.string.purchase_lifetime_title
                    }
                ),
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .padding(start = 24.dp),
                style = textP5medium.copy(color = textColor)
            )
            // The unit label follows isWeekly, not the row's type, so the YEAR row's per-period
            // price uses the same unit as the WEEK or MONTH row shown beside it.
            val separator = if (state.isWeekly) stringResource(R.string.purchase_week_unit_title)
                            else stringResource(R.string.purchase_month_unit_title)
            // Matches a run of digits with optional space, comma or dot groups, so a formatted
            // amount such as 1 299,99 counts as one match. It can then be swapped for a whole
            // number while any currency symbol around it stays.
            val perMonthRegex = Regex("[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*")
            // Per-period price of the yearly plan: yearPriceInt split over 52 weeks or 12 months,
            // plus one. For example, 520 with isWeekly gives 520 / 52 + 1 = 11.
            val perMonthInt = state.yearPriceInt /
                    (if (state.isWeekly) 52 else 12) +
                    1
            println(
                "perMonthCount = $perMonthInt " +
                        "state.yearPriceInt = ${state.yearPriceInt} " +
                        "state.isWeekly = ${state.isWeekly}"
            )
            // Replaces the number inside the localized yearly price string, so "520$" becomes
            // "11$" and keeps the store's currency formatting. yearText then holds 11$, a slash
            // and the unit label.
            val perMonth = perMonthRegex.replace(
                state.yearPrice,
                perMonthInt.toString()
            )
            val yearText = String.format(
                "%s / %s", perMonth, separator
            )
            // WEEK and MONTH show weekOrMonthPrice with the unit, YEAR shows the derived
            // per-period price, and LIFETIME shows lifetimePrice with no unit.
            Text(
                text = when (type) {
                    ProductType.WEEK, ProductType.MONTH -> "${state.weekOrMonthPrice} / ${separator}"
                    ProductType.YEAR -> yearText
                    ProductType.LIFETIME -> state.lifetimePrice
                },
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .padding(end = 24.dp),
                style = textP5medium.copy(color = textColor)
            )
        }
        // Only the YEAR row adds the full yearly price with the year unit, plus a savings badge.
        if (type == ProductType.YEAR) {
            Spacer(modifier = Modifier.size(2.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = state.yearPrice + "/" +
                            stringResource(id = R.string.purchase_year_unit_title),
                    modifier = Modifier
                        .align(alignment = Alignment.CenterVertically)
                        .padding(start = 24.dp, top = 4.dp),
                    style = textP7medium.copy(color = lowTextColor)
                )
                // The badge repeats the per-period computation and compares it with
                // weekOrMonthPriceInt. With 11 against 22, it computes (1 - 11 / 22) * 100 = 50
                // and shows -50%. The * 1.0f makes the ratio a float division, and toInt then
                // truncates any fraction.
                Text(
                    text = "-" + ((1.0f - ((state.yearPriceInt
                            / if (state.isWeekly) 52 else 12)
                            + 1) * 1.0f / state.weekOrMonthPriceInt) * 100)
                        .toInt() + "%",
                    modifier = Modifier
                        .padding(end = 24.dp)
                        .width(46.dp)
                        .height(15.dp)
                        .background(
                            Color(0xFF3634A3),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(start = 12.dp, top = 3.dp),
                    style = textP7medium.copy(color = Color.White, fontWeight = FontWeight(600))
                )
            }
        }
    }
}

/**
 * Shows the paywall illustration with a centered row of three durations, separated by arrow icons
 * and placed near the bottom of the image. The image is not a child composable: onPlaced works out
 * its size from the box's measured size and the bitmap's aspect ratio, and drawBehind paints it.
 */
@Composable
private fun CatsBlock(modifier: Modifier = Modifier) {
    // The bitmap's pixel width and height drive every size computed below.
    val bitmap = BitmapFactory
        .decodeResource(
            LocalContext.current.resources,
            R.drawable.paywall_invest_image
        )
    // These are kept in remembered state so they survive recomposition, and drawBehind reads
    // them when it draws.
    var imageWidth by remember {
        mutableStateOf(0)
    }
    var containerWidth by remember {
        mutableStateOf(0)
    }
    // This value is also state, because the Row padding below depends on it and must recompose
    // once placement has measured it.
    var catHeight by remember {
        mutableStateOf(0)
    }
    val density = LocalDensity.current.density
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Box(
            modifier = Modifier
                .heightIn(max = 250.dp)
                .fillMaxHeight()
                .widthIn(max = 327.dp)
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(horizontal = 24.dp)
                .onPlaced { coords ->
                    containerWidth = coords.size.width
                    // Fits the image to the box width by aspect ratio, capped at the box height.
                    // imageWidth is then recomputed from that height and capped at the box width.
                    // For a 1000 by 800 bitmap in an 800 by 600 px box, catHeight = min(640, 600)
                    // = 600 and imageWidth = min(750, 800) = 750, all in integer pixels.
                    catHeight =
                        min((coords.size.width * bitmap.height / bitmap.width), coords.size.height)
                    imageWidth = min(catHeight * bitmap.width / bitmap.height, coords.size.width)
                }
                // The image is drawn 1.23 times larger and shifted up by a quarter of its height
                .drawBehind {
                    // With the numbers above, the image is drawn at x = (800 - 750) / 2 = 25 and y
                    // = -150, sized 922 by 738 px. It therefore extends above the box and past its
                    // right edge.
                    drawImage(
                        bitmap.asImageBitmap(),
                        dstOffset = IntOffset(
                            ((containerWidth - imageWidth) / 2),
                            (-catHeight / 4f).toInt()
                        ),
                        dstSize = IntSize(
                            (imageWidth * 1.23f).toInt(), (catHeight * 1.23f).toInt()
                        ),
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {

            // The top padding converts catHeight from pixels to dp and divides it by 1.23. With
            // catHeight 600 at density 2.625, that is 600 / 2.625 / 1.23, about 186 dp. Before the
            // first placement catHeight is 0, so the row starts at the top and moves once onPlaced
            // sets the value.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = (catHeight / density / 1.23f).dp)
                    .align(Alignment.TopCenter),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The three labels pair the numbers 1, 4 and 10 with the lowercased week unit
                // string. Locale.ROOT makes the lowercasing independent of the device locale.
                Text(text = "1 ${stringResource(id = R.string.purchase_week_unit_title).lowercase(Locale.ROOT)}", style = textP5mediumWhite)
                Spacer(modifier = Modifier.size(16.dp))
                ImageLoader(R.drawable.arrow_yellow)
                Spacer(modifier = Modifier.size(16.dp))
                Text(text = "4 ${stringResource(id = R.string.purchase_week_unit_title).lowercase(Locale.ROOT)}", style = textP5mediumWhite)
                Spacer(modifier = Modifier.size(16.dp))
                ImageLoader(R.drawable.arrow_yellow)
                Spacer(modifier = Modifier.size(16.dp))
                Text(text = "10 ${stringResource(id = R.string.purchase_week_unit_title).lowercase(Locale.ROOT)}", style = textP5mediumWhite)
            }
        }
    }
}

/**
 * Joins the features list into one text: the first entry in yellow followed by a space, then the
 * rest separated by commas, all in titleColor apart from the lead-in. For "Unlock all Features:",
 * "AR drawing" and "learning plan", it shows "Unlock all Features: AR drawing, learning plan". It
 * reads features[0] unconditionally, so it needs a non-empty list, which the caller checks.
 */
@Composable
private fun Features(state: State<InvestPaywallState>) {
    Text(
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(color = yellow)) {
                append(state.value.features[0])
                append(" ")
            }
            for (i in 1 until state.value.features.size) {
                // Index 1 gets no leading comma because the yellow lead-in already ends with a
                // space.
                if (i != 1) {
                    append(", ")
                }
                append(state.value.features[i])
            }
        },
        modifier = Modifier
            .padding(horizontal = 24.dp),
        style = textP5mediumWhite.copy(color = state.value.titleColor, lineHeight = 20.sp)
    )
}

/**
 * Lays out the whole paywall in one column and owns the product selection. Callbacks are only
 * forwarded: the header actions to PaywallHeader, the links to Terms, and the button click to
 * onContinueClickListener with the product selected at tap time.
 */
@Composable
fun InvestPaywallScreen(
    state: State<InvestPaywallState>,
    onContinueClickListener: (ProductType) -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Remembered, so the selection survives recomposition and state updates. It starts at YEAR,
    // which is the trial case in BuyButton.
    val selectedElement = remember {
        mutableStateOf(ProductType.YEAR)
    }
    Column(
        modifier = Modifier
            .background(blackPaywall)
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PaywallHeader(
            onRestoreClick = onRestoreClick,
            onBackPressed = onBackPressed
        )
        Spacer(modifier = Modifier.size(24.dp))
        Text(
            text = state.value.title, modifier = Modifier
                .padding(horizontal = 24.dp), style = textP1Display.copy(
                color = state.value.titleColor,
                fontSize = 40.sp
            )
        )
        Spacer(modifier = Modifier.size(23.dp))
        // Features indexes its first element, so it is composed only when the list has entries.
        if (state.value.features.size > 0) {
            Features(state = state)
            Spacer(modifier = Modifier.size(10.dp))
        }
        // weight(1f) gives the illustration whatever height the fixed-size items leave. That
        // height is what onPlaced inside CatsBlock measures.
        CatsBlock(
            Modifier
                .align(Alignment.CenterHorizontally)
                .weight(1f)
        )
        Spacer(modifier = Modifier.size(10.dp))
        // The first row is WEEK or MONTH, according to isWeekly.
        BuyElement(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            type = if (state.value.isWeekly) ProductType.WEEK else ProductType.MONTH,
            state = state.value,
            selectedElement = selectedElement,
        )
        Spacer(modifier = Modifier.size(9.dp))
        BuyElement(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            type = ProductType.YEAR,
            state = state.value,
            selectedElement = selectedElement,
        )
        // The lifetime row appears only when lifetimePrice is non-empty, so the selection can
        // reach LIFETIME only then.
        if (state.value.lifetimePrice != "") {
            Spacer(modifier = Modifier.size(9.dp))
            BuyElement(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                type = ProductType.LIFETIME,
                state = state.value,
                selectedElement = selectedElement,
            )
        }
        Spacer(modifier = Modifier.size(24.dp))
        // The click goes in through the modifier, so BuyButton stays display-only. Reading
        // selectedElement.value inside the lambda sends the choice current at tap time.
        BuyButton(
            Modifier
                .align(Alignment.CenterHorizontally)
                .noGlitchClickable {
                    onContinueClickListener(selectedElement.value)
                },
            state = state,
            selectedElement = selectedElement,
        )
        Spacer(modifier = Modifier.size(12.dp))
        Terms(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            onTermsClick = onTermsClick,
            onPrivacyClick = onPrivacyClick,
        )
        Spacer(modifier = Modifier.size(24.dp))
    }
}

/**
 * Renders the screen with fixed sample state on a 411 by 891 dp device at 420 dpi. All of its
 * callbacks do nothing.
 */
@Preview(
    showBackground = false,
    showSystemUi = false,
    device = "spec:width=411dp,height=891dp,dpi=420",
)
@Composable
fun InvestPaywallScreenPreview() {
    // The constructor arguments are positional, so their order must follow InvestPaywallState's
    // parameter list.
    val state = remember {
        mutableStateOf(
            InvestPaywallState(
                "Invest in your talent",
                Color.White,
                arrayListOf("Unlock all Features:", "AR drawing", "learning plan", "770+ step-by-step lessons", "contests"),
                520,
                "520$",
                "10$",
                10,
                "",
                true,
                "Button",
                "Button with trial",
                "undertext",
                Color.White,
                Color.Green,
                Color.Black,
                Color.Red,
            )
        )
    }
    InvestPaywallScreen(
        state = state,
        onContinueClickListener = {},
        onRestoreClick = {},
        onTermsClick = {},
        onPrivacyClick = {},
        onBackPressed = {},
    )
}

/**
 * Builds the legal line from one localized template holding two %@ markers, putting the terms link
 * at the first marker and the privacy link at the second. The template must contain both markers:
 * if either is missing, indexOf returns -1 and subSequence throws.
 */
@Composable
fun Terms(
    modifier: Modifier,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    textColor: Color = grayMedium6_60,
    linkColor: Color = Color.White
) {
    val termsTextFull = stringResource(id = R.string.purchase_probutton_read)
    val openTerms = termsTextFull.indexOf("%@")
    val closeTerms = termsTextFull.indexOf("%@", openTerms + 2)
    // For the template "Read %@ and %@." the parts are "Read ", " and " and ".". The + 2 offsets
    // skip each two-character marker.
    val part1 = termsTextFull.subSequence(0, openTerms)
    val part2 = termsTextFull.subSequence(openTerms + 2, closeTerms)
    val part3 = termsTextFull.subSequence(closeTerms + 2, termsTextFull.length)
    val annotatedString = buildAnnotatedString {
        append(part1)
        // Each link text is wrapped in a string annotation, whose tag the click handler looks up
        // by character offset. pop closes the annotation, so the text after it is not clickable.
        pushStringAnnotation(tag = "terms", annotation = "terms")
        withStyle(style = SpanStyle(color = linkColor)) {
            // The link words come from their own resources, with the first letter uppercased under
            // Locale.ROOT.
            append(
                stringResource(id = R.string.purchase_probutton_terms).replaceFirstChar {
                    it.uppercase(Locale.ROOT)
                })
        }
        pop()
        append(part2)
        pushStringAnnotation(tag = "privacy", annotation = "privacy")
        withStyle(style = SpanStyle(color = linkColor)) {
            append(
                stringResource(id = R.string.purchase_probutton_privacy).replaceFirstChar {
                    it.uppercase(Locale.ROOT)
                }
            )
        }
        pop()
        append(part3)
    }
    // The tapped character offset is checked against both tags. The two annotated ranges do not
    // overlap, so at most one callback runs per tap, and taps on plain text run none.
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = textP6medium.copy(color = textColor, textAlign = TextAlign.Center),
    ) { position ->
        annotatedString.getStringAnnotations("terms", position, position)
            .firstOrNull()
            ?.also {
                onTermsClick()
            }
        annotatedString.getStringAnnotations("privacy", position, position)
            .firstOrNull()
            ?.also {
                onPrivacyClick()
            }
    }
}
