/*
 * Draws a promotional subscription banner from a nullable state flow. It falls back to price lines
 * built from the caller's price strings whenever the state leaves a text null. The main composable
 * reads the latest state on each recomposition and stacks several layers: an optional frame and
 * cropped background image, a left column with a title and two sub-lines, and a right area. The
 * right area shows either a foreground icon or two feature labels that share one font size, shrunk
 * until both fit. An optional button sits at the bottom, and most layers attach the same onClick.
 * The four previews wrap fixed states in a MutableStateFlow.
 */
package gartevo.sketchar.main.banner

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.ColorUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.main.banner.state.LimitedOfferBigBannerState
import gartevo.sketchar.ui.atyp_display
import gartevo.sketchar.shared.ui.gold
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.textP3mediumSemiboldWhite
import gartevo.sketchar.ui.textP4mediumSemibold
import gartevo.sketchar.shared.ui.textP6mediumGold
import gartevo.sketchar.shared.ui.textP6mediumWhite

@Preview
@Composable
fun LimitedOfferBigBannerPreview() {
    // A MutableStateFlow holding one constant state is enough for a preview, because the banner
    // only reads the current value.
    val mockFlow: MutableStateFlow<LimitedOfferBigBannerState?> = MutableStateFlow(
        LimitedOfferBigBannerState(
            frameColor = sketcharARBlueColor.toArgb(),
            buttonTextColor = Color.Black.toArgb(),
            buttonText = "продолжить",
            underText1 = "333",
            underText1Color = sketcharARBlueColor.toArgb(),
            underText2 = "555",
            underText2Color = sketcharARBlueColor.toArgb(),
            feature1 = "12345",
            feature1color = sketcharARBlueColor.toArgb(),
            feature2 = "678",
            feature2color = sketcharARBlueColor.toArgb(),
            title = "Happy Valentines Day",
            titleColor = sketcharARBlueColor.toArgb(),
            buttonColor = sketcharARBlueColor.toArgb()
        )
    )
    // The arguments run perYear, perYearDiscounted, perMonth, then the click handler, matching the
    // parameter order of LimitedOfferBigBanner.
    LimitedOfferBigBanner(
        mockFlow,
        "$7879.99",
        "$7829.99",
        "$7881.85",
        { }
    )
}

@Preview
@Composable
fun LimitedOfferBigBannerPreviewWithIcon() {
    // This state sets a background image and a foreground icon, so the right area shows the icon
    // instead of the two feature labels. underText1 and underText2 are left at the state's
    // defaults.
    val mockFlow: MutableStateFlow<LimitedOfferBigBannerState?> = MutableStateFlow(
        LimitedOfferBigBannerState(
            backgroundImageUrl = "https://static.example/2024/February/8/65c4f23dabb85752cc22075e.png",
            frameColor = Color.White.toArgb(),
            buttonTextColor = Color.Black.toArgb(),
            buttonText = "Claim Now!",
            underText1Color = Color(0xFFFFD60A).toArgb(),
            underText2Color = Color.Black.toArgb(),
            feature1 = "12345",
            feature2 = "678",
            title = "Happy Valentines Day Offer",
            titleColor = Color.Black.toArgb(),
            foregroundIconUrl = "https://static.example/2024/February/8/65c5012dca8d64674f5e425f.png"
        )
    )
    // The fixed 336dp width gives the 0.6 title column and the weighted feature area a definite
    // width to split.
    Box(modifier = Modifier.background(Color.White).width(336.dp)) {
        LimitedOfferBigBanner(
            mockFlow,
            "$69.99",
            "$34.99",
            "$2.9",
            { }
        )
    }
}

@Preview
@Composable
fun LimitedOfferBigBannerPreviewDefault() {
    // A default-constructed state, so what appears depends entirely on the defaults declared in
    // LimitedOfferBigBannerState.
    val mockFlow: MutableStateFlow<LimitedOfferBigBannerState?> = MutableStateFlow(
        LimitedOfferBigBannerState()
    )
    LimitedOfferBigBanner(
        mockFlow,
        "$7879.99",
        "$7829.99",
        "$7881.85",
        { }
    )
}

@Preview
@Composable
fun LimitedOfferBigBannerPreviewDefaultWithIcon() {
    // This uses the same default state and prices as LimitedOfferBigBannerPreviewDefault, so any
    // icon comes only from those defaults.
    val mockFlow: MutableStateFlow<LimitedOfferBigBannerState?> = MutableStateFlow(
        LimitedOfferBigBannerState()
    )
    LimitedOfferBigBanner(
        mockFlow,
        "$7879.99",
        "$7829.99",
        "$7881.85",
        { }
    )
}

/**
 * perYear, perYearDiscounted and perMonth are used only when the state leaves underText1 or
 * underText2 null. They are appended as given, with no formatting.
 */
@Composable
fun LimitedOfferBigBanner(
    stateFlow: StateFlow<LimitedOfferBigBannerState?>,
    perYear: String,
    perYearDiscounted: String,
    perMonth: String,
    onClick: () -> Unit,
) {
    // Reading value subscribes this composable, so each new emission recomposes the banner. A null
    // state turns off the frame, background image, icon and button, leaves the title and features
    // empty, and builds both price lines.
    val bannerState = stateFlow.collectAsState().value
    // The outer box enforces a 180dp minimum height, so the inner column's SpaceBetween has room
    // to push the button to the bottom.
    Box(
        modifier = Modifier
            .heightIn(min = 180.dp)
            .noGlitchClickable(onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier order matters here: the border is applied before the background, and both use
        // the same 24dp corner radius. The trailing clip keeps the background image and children
        // inside the rounded shape.
        Box(
            modifier = (
                if (bannerState?.frameColor != null) {
                    Modifier.border(3.dp, Color(bannerState.frameColor), RoundedCornerShape(24.dp))
                } else {
                    // Without frameColor no border is drawn, but the black rounded background and
                    // clip still apply.
                    Modifier
                }
                ).background(
                    Color.Black,
                    RoundedCornerShape(24.dp)
                ).noGlitchClickable(onClick)
                .clip(RoundedCornerShape(24.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize makes the image take the box's size without adding to it, so the
            // text layout alone decides the banner's height. Crop fills the area and may cut the
            // image edges.
            bannerState?.backgroundImageUrl?.let {
                ImageLoader(
                    it,
                    Modifier.matchParentSize().noGlitchClickable(onClick),
                    scale = ContentScale.Crop,
                    alignment = Alignment.Center
                )
            }
            // SpaceBetween with a 180dp minimum puts the text and feature row at the top and the
            // button, when present, at the bottom.
            Column(
                modifier = Modifier.wrapContentSize().noGlitchClickable(onClick).heightIn(min = 180.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Row(
                    modifier = Modifier.wrapContentSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The text column takes 60% of the row width; the weighted feature box after
                    // it gets what remains.
                    Column(
                        modifier = Modifier.fillMaxWidth(0.6f).padding(bottom = 12.dp).noGlitchClickable(onClick),
                        verticalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // Color.Unspecified lets the color from the text style apply when the
                        // state has no titleColor.
                        Text(
                            text = bannerState?.title ?: "",
                            style = textP3mediumSemiboldWhite.copy(lineHeight = 24.sp),
                            modifier = Modifier.padding(start = 24.dp, top = 18.dp, end = 0.dp)
                                .noGlitchClickable(onClick),
                            color = bannerState?.titleColor?.let { Color(it) } ?: Color.Unspecified
                        )
                        Text(
                            text = buildAnnotatedString {
                                // When the state supplies underText1, it is shown verbatim.
                                // Otherwise the line is built from resources and perMonth: with
                                // perMonth "$2.9" it reads as the "only" resource text, a space,
                                // "$2.9/", then the lowercased month unit.
                                if (bannerState?.underText1 != null) {
                                    append(bannerState.underText1)
                                } else {
                                    append(stringResource(R.string.limited_offer_banner_big_only))
                                    append(" ")
                                    append(perMonth)
                                    append("/")
                                    // Kotlin's lowercase() uses invariant-locale rules, so the
                                    // unit title is lowercased the same way on every device
                                    // locale.
                                    append(stringResource(R.string.purchase_month_unit_title).lowercase())
                                }
                            },
                            style = textP6mediumGold,
                            modifier = Modifier.padding(start = 24.dp, top = 11.dp)
                                .noGlitchClickable(onClick),
                            maxLines = 1,
                            color = bannerState?.underText1Color?.let { Color(it) } ?: Color.Unspecified
                        )
                        Text(
                            text = buildAnnotatedString {
                                // The fallback puts the discounted yearly price first and the
                                // struck-through full price in brackets. With the second preview's
                                // values it reads "$34.99/" plus the lowercased year unit, then
                                // "($69.99)" crossed out.
                                if (bannerState?.underText2 != null) {
                                    append(bannerState.underText2)
                                } else {
                                    append(perYearDiscounted)
                                    append("/")
                                    append(stringResource(R.string.purchase_year_unit_title).lowercase())
                                    append(" ")
                                    // Only the bracketed full price gets the line-through; the
                                    // discounted price and unit stay plain.
                                    withStyle(style = SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                                        append("(" + perYear + ")")
                                    }
                                }
                            },
                            style = textP6mediumWhite,
                            modifier = Modifier.padding(start = 24.dp, top = 4.dp)
                                .noGlitchClickable(onClick),
                            maxLines = 1,
                            color = bannerState?.underText2Color?.let { Color(it) } ?: Color.Unspecified
                        )
                    }
                    // рисуем фичи одну под другой, пока всё не начнет влезать - уменьшаем размер
                    // но даже если 2 строчки у лейбла - не влезают, только scale
                    Box(
                        modifier = Modifier.fillMaxWidth().noGlitchClickable(onClick).weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // One size for both features. The remember has no key, so the size
                        // carries over when bannerState changes, and shrinking resumes from the
                        // current size rather than 40sp.
                        var fontSize by remember { mutableStateOf(40.sp) }
                        // Нужно чтобы не рисовать дважды с разным размером пока все не доскейлилось
                        var readyToDraw1 by remember(bannerState?.feature1) { mutableStateOf(false) }
                        // Each flag is keyed on its own feature text and starts over when that
                        // text changes; for the same text it only goes from false to true. When
                        // the foreground icon is shown, neither text is composed and the flags
                        // stay false.
                        var readyToDraw2 by remember(bannerState?.feature2) { mutableStateOf(false) }
                        // The style is rebuilt from fontSize on every recomposition, so a shrink
                        // step re-lays out both labels at the new size. The line height equals the
                        // font size and font padding is off, which keeps each label's box tight
                        // for the fixed 26dp and 65dp top offsets.
                        val textStyle = TextStyle(
                            fontWeight = FontWeight(1000),
                            fontSize = fontSize,
                            lineHeight = fontSize,
                            fontFamily = atyp_display,
                            platformStyle = PlatformTextStyle(includeFontPadding = false),
                            color = gold
                        )
                        // A foreground icon replaces both feature labels entirely; it is fitted
                        // inside a 1.17 aspect-ratio box at the top end.
                        if (bannerState?.foregroundIconUrl != null) {
                            ImageLoader(
                                bannerState.foregroundIconUrl,
                                Modifier.fillMaxWidth().aspectRatio(1.17f).align(Alignment.TopEnd)
                                    .padding(top = 12.dp).padding(end = 24.dp)
                                    .noGlitchClickable(onClick),
                                scale = ContentScale.Fit
                            )
                        } else {
                            // The first feature is pinned to the top end, 26dp down and 35dp in
                            // from the right edge. maxLines 1 with softWrap off makes a long label
                            // overflow its width instead of wrapping, which the layout callback
                            // detects.
                            Text(
                                text = bannerState?.feature1 ?: "",
                                style = textStyle,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 26.dp, end = 35.dp)
                                    .noGlitchClickable(onClick)
                                    .drawWithContent {
                                        // Both labels check both flags, so neither is drawn until
                                        // each has had a layout at the shared size that fits.
                                        if (readyToDraw1 && readyToDraw2) drawContent()
                                    },
                                onTextLayout = { textLayoutResult: TextLayoutResult ->
                                    if (textLayoutResult.didOverflowWidth) {
                                        // Each overflow multiplies the shared size by 0.9, for
                                        // example 40sp to 36sp to 32.4sp to 29.16sp. The state
                                        // change causes another layout and another callback.
                                        // Because the size is shared, shrinking to fit this label
                                        // also shrinks the other.
                                        fontSize *= 0.9
                                    } else { readyToDraw1 = true }
                                },
                                maxLines = 1,
                                softWrap = false,
                                color = bannerState?.feature1color?.let { Color(it) } ?: Color.Unspecified
                            )
                            // The second feature sits lower (65dp) and closer to the right edge
                            // (21dp), so the two labels are staggered.
                            Text(
                                text = bannerState?.feature2 ?: "",
                                style = textStyle,
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 65.dp, end = 21.dp)
                                    .noGlitchClickable(onClick)
                                    .drawWithContent {
                                        // This is the same gate as the first label, so both appear
                                        // in the same frame once both flags are true.
                                        if (readyToDraw1 && readyToDraw2) drawContent()
                                    },
                                onTextLayout = { textLayoutResult: TextLayoutResult ->
                                    if (textLayoutResult.didOverflowWidth) {
                                        // After both labels fit, the result is the first size in
                                        // the sequence at which the wider label fits. A label
                                        // already marked ready stays ready, because further
                                        // shrinking cannot make it overflow.
                                        fontSize *= 0.9
                                    } else { readyToDraw2 = true }
                                },
                                maxLines = 1,
                                softWrap = false,
                                color = bannerState?.feature2color?.let { Color(it) } ?: Color.Unspecified
                            )
                        }
                    }
                }
                // button frame: button color with alpha 77, or translucent white
                val buttonFrameColor = bannerState?.buttonColor?.let { ColorUtils.setAlphaComponent(it, 77) }
                // The button is composed only when the state has buttonText. A null state or null
                // text leaves the bottom of the column empty.
                if (bannerState?.buttonText != null) {
                    // The order of modifiers builds the button in layers. The outer padding comes
                    // first, then a 5dp ring with 17dp corners, then 5dp of inner padding so the
                    // fill sits inside the ring. The 36dp fill uses 12dp corners and is clipped,
                    // so the clickable's indication stays within the rounded fill. The fallback
                    // ring color 0x4DFFFFFF has alpha 0x4D, which is 77, the same alpha applied to
                    // buttonColor.
                    Box(
                        modifier = Modifier
                            .noGlitchClickable(onClick)
                            .padding(start = 19.dp, end = 19.dp, bottom = 11.dp)
                            .border(5.dp, Color(buttonFrameColor ?: 0x4DFFFFFF), RoundedCornerShape(17.dp))
                            .padding(5.dp)
                            .height(36.dp)
                            .fillMaxWidth()
                            .background(
                                bannerState.buttonColor?.let { Color(it) } ?: Color.White,
                                RoundedCornerShape(12.dp)
                            )
                            .clip(RoundedCornerShape(12.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = LocalIndication.current,
                                enabled = true,
                                onClick = onClick
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The text spans the full width and is centred. Its 10dp end padding is
                        // less than the arrow's 24dp size plus 6dp margin, so a long label can run
                        // under the arrow.
                        Text(
                            text = bannerState.buttonText,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .noGlitchClickable(onClick)
                                .padding(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 5.dp)
                                .fillMaxWidth()
                                .align(Alignment.Center),
                            style = textP4mediumSemibold,
                            color = bannerState.buttonTextColor?.let { Color(it) } ?: Color.Black
                        )
                        // The arrow is declared after the text, so it is drawn on top at the
                        // centre end, 6dp from the edge.
                        ImageLoader(
                            R.drawable.black_arrow,
                            Modifier
                                .noGlitchClickable(onClick)
                                .padding(end = 6.dp)
                                .size(24.dp)
                                .align(Alignment.CenterEnd)
                        )
                    }
                }
            }
        }
    }
}
