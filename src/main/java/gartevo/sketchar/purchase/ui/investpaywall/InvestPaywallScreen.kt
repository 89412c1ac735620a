/*
 * Renders a dark full-screen paywall: a header, a title, an optional feature line, an illustration
 * with week-count labels, two or three plan rows, a purchase button and a line of terms and
 * privacy links. InvestPaywallScreen reads an InvestPaywallState through State and keeps the
 * chosen ProductType in one remembered MutableState. Every BuyElement receives that state and
 * writes it when tapped, and BuyButton reads it to choose between trial and normal styling.
 * Tapping the button passes the current selection to onContinueClickListener. Each plan row builds
 * its price text from the state's price strings and integer prices, and Terms splices two link
 * words into a localized template and routes taps by annotation tag.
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
import androidx.compose.ui.text.AnnotatedString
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
import gartevo.sketchar.R
import gartevo.sketchar.purchase.ui.longpaywall.PaywallHeader
import gartevo.sketchar.purchase.ui.longpaywall.ProductType
import gartevo.sketchar.shared.ui.blackPaywall
import gartevo.sketchar.shared.ui.gold
import gartevo.sketchar.shared.ui.gray10
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.shared.ui.grayMedium6_60
import gartevo.sketchar.shared.ui.yellow
import gartevo.sketchar.ui.textP1Display
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.ui.textP7medium
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun InvestPaywallScreen(
    paywallState: State<InvestPaywallState>,
    onContinueClickListener: (type: ProductType) -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onBackPressed: () -> Unit
) {

    // The selection starts at YEAR, so the button first shows its trial variant. remember keeps
    // the value across recompositions only, so it goes back to YEAR whenever this composition is
    // created again.
    val selectedElement = remember { mutableStateOf(ProductType.YEAR) }


    Column(
        modifier = Modifier
            .background(blackPaywall)
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        PaywallHeader(onRestoreClick, onBackPressed)

        Spacer(modifier = Modifier.size(24.dp))

        Text(
            text = paywallState.value.title,
            modifier = Modifier.padding(horizontal = 24.dp),
            style = textP1Display.copy(
                color = paywallState.value.titleColor,
                fontSize = 40.sp
            )
        )
        Spacer(modifier = Modifier.size(23.dp))
        // Features reads features[0] without checking the size, so this guard is what keeps an
        // empty list from being indexed.
        if (paywallState.value.features.size > 0) {
            Features(paywallState)

            Spacer(modifier = Modifier.size(10.dp))
        }

        // weight(1f) gives the illustration whatever height is left after the fixed rows, button
        // and links, so it shrinks on short screens. CatsBlock also caps it at 250dp.
        CatsBlock(modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .weight(1f))

        Spacer(modifier = Modifier.size(10.dp))

        // The first row is WEEK when isWeekly is set and MONTH otherwise, so only one of those two
        // plans is ever offered.
        BuyElement(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            type = if (paywallState.value.isWeekly) ProductType.WEEK else ProductType.MONTH,
            state = paywallState.value,
            selectedElement = selectedElement
        )

        Spacer(modifier = Modifier.size(9.dp))

        BuyElement(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            type = ProductType.YEAR,
            state = paywallState.value,
            selectedElement = selectedElement
        )

        // The lifetime row and its spacer appear only when lifetimePrice is non-empty, giving
        // either two or three plan rows.
        if (paywallState.value.lifetimePrice != "") {
            Spacer(modifier = Modifier.size(9.dp))

            BuyElement(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                type = ProductType.LIFETIME,
                state = paywallState.value,
                selectedElement = selectedElement
            )
        }

        Spacer(modifier = Modifier.size(24.dp))

        // The caller's modifier comes before BuyButton's own chain, so the click area wraps the
        // shadowed, clipped button. The lambda reads selectedElement when the tap happens, so it
        // sends whichever row is selected at that moment.
        BuyButton(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .noGlitchClickable {
                    onContinueClickListener(selectedElement.value)
                },
            state = paywallState,
            selectedElement = selectedElement
        )

        Spacer(modifier = Modifier.size(12.dp))

        Terms(
            Modifier.align(Alignment.CenterHorizontally),
            onTermsClick,
            onPrivacyClick
        )

        Spacer(modifier = Modifier.size(24.dp))

    }
}

@Composable
fun Terms(
    modifier: Modifier,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    textColor: Color = grayMedium6_60,
    selectColor: Color = Color.White
) {
    // The source string holds two placeholders, either "%1$@"/"%2$@" or two plain "%@"
    val str = stringResource(id = R.string.purchase_probutton_read)
    val replace1st = "%1$@"
    // The positional "%1$@" is preferred, with the first plain "%@" as a fallback. With "Read %@
    // and %@", index1st is 5, and the second search starts at 7 and finds 12. That gives str1
    // "Read ", str2 " and " and an empty str3.
    val index1st = str.indexOf(replace1st).takeIf { it >= 0 } ?: str.indexOf("%@")
    // 4 and 2 are the lengths of "%1$@" and "%@". They are used to skip past the placeholder when
    // slicing.
    val sizeToRem1st = if (str.contains(replace1st)) 4 else 2
    val replace2st = "%2$@"
    // In the plain form, the second search begins after the first placeholder so it cannot find
    // the same "%@" again.
    val index2st = str.indexOf(replace2st).takeIf { it >= 0 }
        ?: str.indexOf("%@", index1st + sizeToRem1st)

    val sizeToRem2st = if (str.contains(replace2st)) 4 else 2

    // If either placeholder is missing, Terms emits nothing, so no links are shown.
    if (index1st < 0 || index2st < 0) return

    val str1 = str.subSequence(0, index1st)

    // This slice needs the first placeholder to end at or before the start of the second one in
    // the template.
    val str2 = str.subSequence(index1st + sizeToRem1st, index2st)
    val str3 = str.subSequence(index2st + sizeToRem2st, str.length)

    // Only the first character is upper-cased and the rest is kept as is. An empty resource gives
    // empty link text.
    val termsText = stringResource(id = R.string.purchase_probutton_terms).let {
        if (it.isNotEmpty()) it[0].toString().uppercase() + it.substring(1) else ""
    }
    val privacyText = stringResource(id = R.string.purchase_probutton_privacy).let {
        if (it.isNotEmpty()) it[0].toString().uppercase() + it.substring(1) else ""
    }

    val annotatedLinkString: AnnotatedString = buildAnnotatedString {

        append(str1)

        // The tag is what onClick looks up later. The annotation covers exactly the characters
        // appended until pop().
        pushStringAnnotation(tag = "terms", annotation = "terms")
        withStyle(style = SpanStyle(color = selectColor)) {
            append(termsText)
        }
        pop()

        append(str2)

        pushStringAnnotation(tag = "privacy", annotation = "privacy")
        withStyle(style = SpanStyle(color = selectColor)) {
            append(privacyText)
        }
        pop()

        append(str3)

    }

    // onClick receives the character offset of the tap. getStringAnnotations(tag, offset, offset)
    // returns the annotations covering that offset, so a tap on plain template text matches
    // neither tag and does nothing.
    ClickableText(
        text = annotatedLinkString,
        modifier = modifier,
        style = textP6medium.copy(
            color = textColor,
            textAlign = TextAlign.Center
        ),
        onClick = {
            annotatedLinkString
                .getStringAnnotations("terms", it, it)
                .firstOrNull()
                ?.let {
                    onTermsClick()
                }
            annotatedLinkString
                .getStringAnnotations("privacy", it, it)
                .firstOrNull()
                ?.let {
                    onPrivacyClick()
                }
        }
    )
}

/**
 * One selectable plan row. Tapping it writes its type into the shared selectedElement, which
 * recomposes every row, so exactly the matching row turns gold with dark text.
 */
@Composable
fun BuyElement(
    modifier: Modifier,
    type: ProductType,
    state: InvestPaywallState,
    selectedElement: MutableState<ProductType>,
) {

    val textColor = if (selectedElement.value == type) Color.Black else Color.White
    val bgColor = if (selectedElement.value == type) gold else gray10
    val textDark = if (selectedElement.value == type) grayMedium5 else grayMedium6_60


    // The 56dp height minus 14dp of padding at top and bottom leaves 28dp for content. The YEAR
    // row stacks a second line inside that same space.
    Column(
        modifier = modifier
            .then(
                Modifier
                    .height(56.dp)
                    .background(bgColor, RoundedCornerShape(12.dp))
                    .padding(top = 14.dp, bottom = 14.dp)
            )
            .noGlitchClickable { selectedElement.value = type },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start

    ) {


        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            val descriptor = when (type) {
                ProductType.WEEK ->
                    stringResource(id = R.string.purchase_weekly_title)
                ProductType.MONTH ->
                    stringResource(id = R.string.purchase_monthly_title)
                ProductType.YEAR ->
                    stringResource(id = R.string.purchase_annually_title)
                ProductType.LIFETIME ->
                    stringResource(id = R.string.purchase_lifetime_title)
            }

            Text(
                text = descriptor,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 24.dp),
                style = textP5medium.copy(color = textColor),
            )

            // The unit follows isWeekly, not this row's type. So the YEAR row shows a per-week or
            // per-month figure, and WEEK and MONTH rows get the matching unit.
            val unit = if (state.isWeekly)
                stringResource(id = R.string.purchase_week_unit_title)
            else stringResource(id = R.string.purchase_month_unit_title)

            // The pattern matches a run of digits with optional spaces, commas or dots and further
            // digit groups. replace swaps each match for the derived number and keeps any currency
            // text around it, so "520$" becomes "11$".
            val regex = Regex("[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*")

            // Integer division plus one. With yearPriceInt 520 and weekly, 520 / 52 + 1 gives 11.
            // With 120 and monthly, 120 / 12 + 1 gives 11. It is computed for every row, but only
            // the YEAR branch keeps the result.
            val perMonthCount = (state.yearPriceInt) / (if (state.isWeekly) 52 else 12) + 1
            println("perMonthCount = $perMonthCount state.yearPriceInt = ${state.yearPriceInt} state.isWeekly = ${state.isWeekly}")
            var price = String.format(
                "%s / %s",
                regex.replace(state.yearPrice, perMonthCount.toString()),
                unit
            )

            // WEEK and MONTH show weekOrMonthPrice with the unit, YEAR keeps the derived per-unit
            // price built above, and LIFETIME shows lifetimePrice alone with no unit.
            when (type) {
                ProductType.WEEK -> {
                    price = String.format(
                        "%s / %s", state.weekOrMonthPrice, unit
                    )
                }
                ProductType.MONTH -> {
                    price = String.format(
                        "%s / %s", state.weekOrMonthPrice, unit
                    )
                }
                ProductType.YEAR -> {

                }
                ProductType.LIFETIME -> {
                    price = state.lifetimePrice
                }
            }

            Text(
                text = price,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 24.dp),
                style = textP5medium.copy(color = textColor),
            )
        }


        // Only the yearly row gets a second line with the full yearly price and a discount badge.
        if (type == ProductType.YEAR) {

            Spacer(modifier = Modifier.size(2.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {

                // The full year price is shown as given, followed by "/" and the year unit, with
                // no spaces.
                val price = "${state.yearPrice}/${
                    stringResource(id = R.string.purchase_year_unit_title)
                }"

                Text(
                    text = price,
                    modifier = Modifier
                        .align(alignment = Alignment.CenterVertically)
                        .padding(start = 24.dp, top = 4.dp),
                    style = textP7medium.copy(color = textDark),
                )

                // The derived per-unit price from above, compared with the actual week or month
                // price. With yearPriceInt 312, weekly and weekOrMonthPriceInt 10: 312 / 52 + 1
                // gives 7, (1 - 0.7) * 100 gives 30, and the badge reads "-30%". toInt truncates
                // toward zero.
                val perMonthCount = (1f - (state.yearPriceInt / (if (state.isWeekly) 52 else 12) + 1).toFloat() / state.weekOrMonthPriceInt.toFloat()) * 100
                val price2 = "-${perMonthCount.toInt()}%"

                // The badge has a fixed 46x15dp size with inner start and top padding, so longer
                // percentages are squeezed into the same pill.
                Text(
                    text = price2,
                    modifier = Modifier
                        .padding(end = 24.dp)
                        .width(46.dp)
                        .height(15.dp)
                        .background(Color(0xFF3634A3), RoundedCornerShape(12.dp))
                        .padding(start = 12.dp, top = 3.dp),
                    style = textP7medium.copy(
                        color = Color.White,
                        fontWeight = FontWeight(600),
                    ),
                )

            }
        }
    }
}


/**
 * Joins the feature strings into one paragraph. The first entry is yellow and followed by a space,
 * and the rest use titleColor separated by ", ". The preview data gives "Unlock all Features: AR
 * drawing, learning plan, 770+ step-by-step lessons, contests". At least one entry is required.
 */
@Composable
internal fun Features(
    state: State<InvestPaywallState>
) {
    Text(
        text = buildAnnotatedString {
            withStyle(style = SpanStyle(color = yellow)) {
                append(state.value.features[0])
                append(" ")
            }
            // The loop starts at 1 because entry 0 was styled above. The comma is skipped before
            // the first plain entry so it follows the yellow text directly.
            for (i in 1 until state.value.features.size) {
                if (i != 1) append(", ")
                append(state.value.features[i])
            }
        },
        modifier = Modifier
            .padding(horizontal = 24.dp),
        style = textP5mediumWhite.copy(
            color = state.value.titleColor,
            lineHeight = 20.sp
        )
    )
}

/**
 * Draws the illustration behind a box capped at 327x250dp, fitted to the box by the bitmap's
 * aspect ratio, and lays a row of "1", "4" and "10" week labels with arrows over it.
 */
@Composable
private fun CatsBlock(
    modifier: Modifier = Modifier
) {

    val context = LocalContext.current
    val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.paywall_invest_image)
    // width and widthB are kept in remembered state so they survive recomposition. They are written
    // in onPlaced and read only by drawBehind, which runs after placement. heightB is state because
    // the text padding depends on it.
    var width by remember { mutableStateOf(0) }
    var widthB by remember { mutableStateOf(0) }
    var heightB by remember {
        mutableStateOf(0)
    }
    val density = LocalDensity.current

    // Converts heightB from pixels to dp and divides by the 1.23 scale. For example, 460px at
    // density 2 gives 230dp, which becomes about 187dp of top padding for the label row.
    val topPaddingText = heightB.toFloat() / density.density / 1.23f

    Box(
        modifier = modifier
    ) {
        Box (
            modifier = Modifier
                .heightIn(max = 250.dp)
                .fillMaxHeight()
                .widthIn(max = 327.dp)
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(horizontal = 24.dp)
                .onPlaced {
                    width = it.size.width

                    // Fits the bitmap to the box using integer arithmetic. The height is taken
                    // from the width, clamped to the box height, and then the width is recomputed
                    // from that height. For a 1000x800 bitmap in a 600x400px box: 600 * 800 / 1000
                    // gives 480, clamped to 400, and widthB becomes min(400 * 1000 / 800, 600),
                    // which is 500.
                    val transformedHeightB = (it.size.width * bitmap.height / bitmap.width)
                    heightB = minOf(transformedHeightB, it.size.height)
                    widthB = minOf((heightB * bitmap.width / bitmap.height), it.size.width)
                }
                .drawBehind {
                    // Image is drawn centered horizontally, scaled up and shifted up by a quarter of its height
                    val image = bitmap.asImageBitmap()
                    val size = IntSize(
                        (widthB * 1.23f).toInt(),
                        (heightB * 1.23f).toInt()
                    )
                    // The offset centers an image of the unfitted width widthB, but the drawn size
                    // is 1.23 times larger. So the extra width extends to the right. With width
                    // 600 and widthB 500, the left edge is at 50px and the image is 615px wide.
                    val padding = (width - widthB) / 2
                    drawImage(
                        image,
                        dstOffset = IntOffset(
                            padding,
                            (-heightB / 4f).toInt()
                        ),
                        dstSize = size
                    )
                }
        ) {
            // The numbers 1, 4 and 10 are literal text. Only the unit comes from resources,
            // lower-cased, and it is always the week unit whatever isWeekly holds.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = topPaddingText.dp)
                    .align(alignment = Alignment.TopCenter),
                horizontalArrangement = Arrangement.Center
            ) {
                val smallSpace = 16.dp
                Text(
                    text =
                    "1 ${stringResource(id = R.string.purchase_week_unit_title).lowercase()}",
                    style = textP5mediumWhite
                )

                Spacer(modifier = Modifier.size(smallSpace))

                ImageLoader(drawable = R.drawable.arrow_yellow)

                Spacer(modifier = Modifier.size(smallSpace))

                Text(
                    text =
                    "4 ${stringResource(id = R.string.purchase_week_unit_title).lowercase()}",
                    style = textP5mediumWhite
                )

                Spacer(modifier = Modifier.size(smallSpace))

                ImageLoader(drawable = R.drawable.arrow_yellow)

                Spacer(modifier = Modifier.size(smallSpace))

                Text(
                    text = "10 " +
                            stringResource(id = R.string.purchase_week_unit_title).lowercase(),
                    style = textP5mediumWhite
                )

            }
        }
    }

}

/**
 * The purchase button. It uses the trial text, colours and an extra line under the text whenever
 * YEAR is selected, and the normal ones otherwise. It has no click handling of its own and relies
 * on the modifier passed in.
 */
@Composable
private fun BuyButton(
    modifier: Modifier = Modifier,
    state: State<InvestPaywallState>,
    selectedElement: MutableState<ProductType>,
) {

    val trialButton = selectedElement.value == ProductType.YEAR
    // This local shadows the State parameter, so every later reference reads the current
    // InvestPaywallState snapshot.
    val state = state.value

    // The shadow is applied before the clip and the size, so it is drawn from the outer layout
    // bounds. Everything after it is confined to the 270x56dp rounded shape.
    Column(
        modifier = modifier
            .then(
                Modifier
                    .shadowRoundRect(
                        color = Color(0x66FFCC00),
                        cornerRadius = 30.dp,
                        blurRadius = 24.dp,
                        paddingStartEnd = 40.dp
                    )
                    .clip(RoundedCornerShape(30.dp))
                    .width(270.dp)
                    .height(56.dp)
                    .background(
                        if (trialButton) state.buttonTrialColor else state.buttonColor,
                        RoundedCornerShape(30.dp)
                    )
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // maxLines = 1 keeps the main label on one line inside the fixed 56dp height.
        Text(
            text = if (trialButton) state.buttonTrialText else state.buttonText,
            style =  textP4medium.copy(
                color = if (trialButton) state.buttonTextTrialColor else state.buttonTextColor
            ),
            textAlign = TextAlign.Center,
            maxLines = 1,
            )

        // The small line under the text appears only for the trial variant and takes its text from
        // buttonTrialUnderText.
        if (trialButton) {
            Spacer(modifier = Modifier.size(10.dp))
            Text(
                text = state.buttonTrialUnderText,
                style =  textP6medium.copy(
                    color = if (trialButton) state.buttonTextTrialColor else state.buttonTextColor,
                    fontSize = 10.sp
                ),
                textAlign = TextAlign.Center,
            )
        }

    }
}

/**
 * Preview state with weekly pricing (520 per year, 10 per week) and an empty lifetimePrice. It
 * shows two plan rows, and the yearly row shows "11$ / week" with a "520$/" year line.
 */
@Preview
@Composable
fun InvestPaywallScreenPreview() {
    val state =
        remember {
            mutableStateOf(
                InvestPaywallState(
                    title = "Invest in your talent",
                    titleColor = Color(0xffffffff),
                    features = arrayListOf(
                        "Unlock all Features:",
                        "AR drawing",
                        "learning plan",
                        "770+ step-by-step lessons",
                        "contests"
                    ),
                    yearPriceInt = 520,
                    yearPrice = "520$",
                    weekOrMonthPrice = "10$",
                    weekOrMonthPriceInt = 10,
                    lifetimePrice = "",
                    isWeekly = true,
                    buttonText = "Button",
                    buttonTrialText = "Button with trial",
                    buttonTrialUnderText = "undertext",
                    buttonTextColor = Color.White,
                    buttonTextTrialColor = Color.Green,
                    buttonColor = Color.Black,
                    buttonTrialColor = Color.Red
                )
            )
        }
    InvestPaywallScreen(
        paywallState = state,
        onContinueClickListener = {},
        onRestoreClick = {},
        onTermsClick = {},
        onPrivacyClick = {},
        onBackPressed = {}
    )
}
