/*
 * Draws a tappable promotional card whose texts, colors and images come from a nullable state
 * flow. When a state field is null, the card falls back to built-in strings made from the passed
 * price strings, or simply leaves that element out. A background image sits under a column that
 * holds title, subtitle and price lines, a side area and an optional button. The side area shows
 * either an image or two gold text lines that share one font size, which shrinks until both lines
 * fit on a single line. The card's nested layers each route taps to the same onClick callback.
 */
package gartevo.sketchar.main.banner

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.ColorUtils
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.main.banner.state.LimitedOfferBigBannerState
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.buttonTextStyle
import gartevo.sketchar.shared.ui.mainFontFamily
import gartevo.sketchar.shared.ui.priceTextStyle
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.subtitleTextStyle
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.titleTextStyle

/**
 * Reads the latest state on each recomposition and lays out the card from it. A null state gives
 * white texts built from perYear, perYearDiscounted and perMonth, with no border, images or
 * button. perYear is shown struck through next to perYearDiscounted, and perMonth feeds the
 * default subtitle.
 */
@Composable
fun LimitedOfferBanner(
    stateFlow: StateFlow<LimitedOfferBigBannerState?>,
    perYear: String,
    perYearDiscounted: String,
    perMonth: String,
    onClick: () -> Unit
) {
    // collectAsState subscribes to the flow and recomposes on each new value. The value may be
    // null before any banner data arrives, which is why every field below is read with a safe
    // call.
    val state: LimitedOfferBigBannerState? = stateFlow.collectAsState().value
    // The 180dp minimum height matches the inner column's minimum, so the card never collapses
    // below it even when texts are empty.
    Box(
        modifier = Modifier.heightIn(min = 180.dp).throttledClickable { onClick() }
    ) {
        // The border is added only when borderColor is set, and it uses the same 24dp corner
        // radius as the black background and the clip, so the outline follows the card's rounded
        // edge.
        Box(
            modifier = (if (state?.borderColor != null) {
                // state is a local val, so the null check above smart-casts borderColor to a
                // non-null Int that Color(Int) reads as ARGB.
                Modifier.border(3.dp, Color(state.borderColor), RoundedCornerShape(24.dp))
            } else {
                Modifier
            }).background(Color.Black, RoundedCornerShape(24.dp))
                .throttledClickable { onClick() }
                .clip(RoundedCornerShape(24.dp))
        ) {
            // matchParentSize sizes the image to the box after its other children are measured, so
            // the image never affects the card's size. Crop fills the whole rounded area and cuts
            // off the overflow.
            if (state?.backgroundImage != null) {
                ImageContent(
                    imageRef = state.backgroundImage,
                    modifier = Modifier.matchParentSize().throttledClickable { onClick() },
                    contentScale = ContentScale.Crop,
                    alignment = Alignment.Center
                )
            }

            // SpaceBetween pushes the optional button to the bottom whenever the text row is
            // shorter than the 180dp minimum.
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .throttledClickable { onClick() }
                    .heightIn(min = 180.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Row(modifier = Modifier.wrapContentSize()) {
                    // The text column takes 60% of the row width. The side box below takes the
                    // rest through weight(1f).
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(0.6f)
                            .padding(bottom = 12.dp)
                            .throttledClickable { onClick() },
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Shows an empty string rather than nothing when state or title is null,
                        // so the column keeps its top padding and spacing.
                        Text(
                            text = state?.title ?: "",
                            modifier = Modifier
                                .padding(start = 24.dp, top = 18.dp, end = 0.dp)
                                .throttledClickable { onClick() },
                            color = state?.titleColor?.let { Color(it) } ?: Color.White,
                            style = titleTextStyle().copy(lineHeight = 24.sp)
                        )

                        // A subtitle from state wins. Otherwise the line is the offer resource, a
                        // space, perMonth, a slash and the lowercased month unit. For example,
                        // perMonth "$4.99" gives "<offer text> $4.99/<month unit>".
                        val monthOfferText = buildAnnotatedString {
                            if (state?.subtitle != null) {
                                append(state.subtitle)
                            } else {
                                append(stringResource(R.string.limited_offer_banner_big_only))
                                append(" ")
                                append(perMonth)
                                append("/")
                                append(stringResource(R.string.purchase_month_unit_title).lowercase())
                            }
                        }
                        // maxLines = 1 keeps the subtitle on one line, so a long value cannot push
                        // the price line down.
                        Text(
                            text = monthOfferText,
                            modifier = Modifier
                                .padding(start = 24.dp, top = 11.dp)
                                .throttledClickable { onClick() },
                            color = state?.subtitleColor?.let { Color(it) } ?: Color.White,
                            maxLines = 1,
                            style = subtitleTextStyle()
                        )

                        // priceText from state replaces the whole line. Otherwise, with
                        // perYearDiscounted "$29.99" and perYear "$59.99", it reads "$29.99/<year
                        // unit> ($59.99)". Only the parenthesized full price is struck through.
                        val yearPriceText = buildAnnotatedString {
                            if (state?.priceText != null) {
                                append(state.priceText)
                            } else {
                                append(perYearDiscounted)
                                append("/")
                                append(stringResource(R.string.purchase_year_unit_title).lowercase())
                                append(" ")
                                withStyle(style = SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                                    append("(")
                                    append(perYear)
                                    append(")")
                                }
                            }
                        }
                        // Like the subtitle, this line is limited to one line and defaults to
                        // white when priceTextColor is null.
                        Text(
                            text = yearPriceText,
                            modifier = Modifier
                                .padding(start = 24.dp, top = 4.dp)
                                .throttledClickable { onClick() },
                            color = state?.priceTextColor?.let { Color(it) } ?: Color.White,
                            maxLines = 1,
                            style = priceTextStyle()
                        )
                    }

                    // weight(1f) gives this box the width the 60% column leaves free. Its children
                    // are placed with align against its top end.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .throttledClickable { onClick() }
                            .weight(1f)
                    ) {
                        // Both side lines share one font size, shrunk until each fits on a single line
                        val sideFontSize = remember { mutableStateOf(40.sp) }
                        // The font size is remembered without keys, so it survives later state
                        // changes. Each fitted flag is keyed on its own line's text and starts over
                        // when that text changes. The size only ever goes down and a flag once
                        // true stays true for the same text.
                        val isTopLineFitted = remember(state?.sideTopText) { mutableStateOf(false) }
                        val isBottomLineFitted = remember(state?.sideBottomText) { mutableStateOf(false) }
                        // The style is rebuilt on each recomposition from the current shared size.
                        // lineHeight equals fontSize and font padding is off, so each line's box
                        // hugs the glyphs at its fixed top offset.
                        val sideTextStyle = TextStyle(
                            color = SketcharColors.getGold(),
                            fontSize = sideFontSize.value,
                            fontWeight = FontWeight(1000),
                            fontFamily = mainFontFamily(),
                            lineHeight = sideFontSize.value,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                        // A side image, when present, replaces both side text lines entirely, so
                        // their fitting logic never runs. The image keeps a 1.17 aspect ratio and
                        // fills its height.
                        if (state?.sideImage != null) {
                            ImageContent(
                                imageRef = state.sideImage,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .aspectRatio(1.17f)
                                    .align(Alignment.TopEnd)
                                    .padding(top = 12.dp)
                                    .padding(end = 24.dp)
                                    .throttledClickable { onClick() },
                                contentScale = ContentScale.FillHeight
                            )
                        } else {
                            // The top line sits 26dp from the top and 35dp from the end. The
                            // bottom line sits at 65dp and 21dp, so the two lines are staggered.
                            Text(
                                text = state?.sideTopText ?: "",
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 26.dp, end = 35.dp)
                                    .throttledClickable { onClick() }
                                    .drawWithContent {
                                        // Drawn only once both lines fit
                                        if (isTopLineFitted.value && isBottomLineFitted.value) drawContent()
                                    },
                                color = state?.sideTopTextColor?.let { Color(it) } ?: Color.White,
                                maxLines = 1,
                                onTextLayout = { result ->
                                    if (result.hasVisualOverflow) {
                                        // Each overflowing layout multiplies the shared size by
                                        // 0.9, for example 40 → 36 → 32.4 → 29.16sp. The state
                                        // write triggers a new layout with the smaller style, and
                                        // onTextLayout runs again until the line no longer
                                        // overflows.
                                        sideFontSize.value = sideFontSize.value * 0.9f
                                    } else {
                                        // The flag is set only after a layout without overflow,
                                        // which lets the drawWithContent gate reveal this line.
                                        isTopLineFitted.value = true
                                    }
                                },
                                style = sideTextStyle
                            )

                            // This line is hidden until both flags are true, so neither line
                            // flashes at an intermediate size while the other is still shrinking.
                            Text(
                                text = state?.sideBottomText ?: "",
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 65.dp, end = 21.dp)
                                    .throttledClickable { onClick() }
                                    .drawWithContent {
                                        if (isTopLineFitted.value && isBottomLineFitted.value) drawContent()
                                    },
                                color = state?.sideBottomTextColor?.let { Color(it) } ?: Color.White,
                                maxLines = 1,
                                onTextLayout = { result ->
                                    if (result.hasVisualOverflow) {
                                        // The size is shared, so an overflowing bottom line also
                                        // shrinks the top line, even after the top line already
                                        // fitted. Both lines end at the size the longer one needs.
                                        sideFontSize.value = sideFontSize.value * 0.9f
                                    } else {
                                        // Once set, the bottom flag stays true for the same text,
                                        // even if the top line later shrinks the shared size
                                        // further.
                                        isBottomLineFitted.value = true
                                    }
                                },
                                style = sideTextStyle
                            )
                        }
                    }
                }

                // The button color with alpha set to 77 of 255, about 30%, is used for the outer
                // ring. The fallback 0x4DFFFFFF below is white with the same 0x4D (77) alpha.
                val buttonBorderColor: Int? = state?.buttonColor?.let {
                    ColorUtils.setAlphaComponent(it, 77)
                }

                // The button appears only when buttonText is set. That check also smart-casts
                // state and buttonText to non-null inside the block.
                if (state?.buttonText != null) {
                    // Modifier order builds a ring around a pill: 19dp side margins, a 5dp border
                    // with 17dp corners, a 5dp inset, then a 36dp-high fill with 12dp corners (17
                    // − 5). Besides throttledClickable, the pill has a standard clickable that
                    // shows the LocalIndication ripple.
                    Box(
                        modifier = Modifier
                            .throttledClickable { onClick() }
                            .padding(start = 19.dp, end = 19.dp, bottom = 11.dp)
                            .border(5.dp, Color(buttonBorderColor ?: 0x4DFFFFFF), RoundedCornerShape(17.dp))
                            .padding(5.dp)
                            .height(36.dp)
                            .fillMaxSize()
                            .background(
                                state.buttonColor?.let { Color(it) } ?: Color(0xFFFFFFFF),
                                RoundedCornerShape(12.dp)
                            )
                            .clip(RoundedCornerShape(12.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = LocalIndication.current,
                                enabled = true,
                                role = null,
                                onClick = onClick
                            )
                    ) {
                        // The label fills the pill and is centered. Its text color defaults to
                        // black, for contrast with the default white fill.
                        Text(
                            text = state.buttonText,
                            modifier = Modifier
                                .throttledClickable { onClick() }
                                .padding(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 5.dp)
                                .fillMaxSize()
                                .align(Alignment.Center),
                            color = state.buttonTextColor?.let { Color(it) } ?: Color.Black,
                            textAlign = TextAlign.Center,
                            style = buttonTextStyle()
                        )
                        // The 24dp arrow is aligned to the center end with a 6dp end inset. It
                        // overlays the right edge of the label area rather than taking its own
                        // space.
                        ResourceImage(
                            R.drawable.black_arrow,
                            modifier = Modifier
                                .throttledClickable { onClick() }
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
