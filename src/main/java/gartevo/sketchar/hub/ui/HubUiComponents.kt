/*
 * Provides two hub composables: UppercaseLabel, a one-line capitalised label in a fixed-height
 * white rounded box, and SelfieBadgeButton, a gradient card built from images and labels. The card
 * computes a scale factor from its measured width against DESIGN_WIDTH and multiplies its
 * design-space offsets and sizes by it, so the layout keeps its proportions at any width. Gradient
 * and title colours come from NavContentLocals' current nav local, while the two label colours are
 * file constants. Children are stacked in a BoxWithConstraints, so later children draw over
 * earlier ones, with ClickArea last.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.Image
import gartevo.sketchar.shared.ui.ClickArea
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.layout.ContentScale

import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.atypTextSemibold
import gartevo.sketchar.shared.ui.textP4mediumBase
import gartevo.sketchar.shared.ui.textP6mediumBase
import gartevo.sketchar.shared.ui.extension.shadowRoundRect

/**
 * Text colour of the "Try" label placed near the bottom of the selfie card.
 */
private val TRY_TEXT = Color(0xFFA06550)
/**
 * Text colour of the "New" badge in the selfie card's title row.
 */
private val BADGE_TEXT = Color(0xFFFF9500)

// Vertical offset of the label text as a fraction of its font size.
private const val CAPS_SHIFT = 0.065f

// Design width of the card. The sizes below are scaled against it.
private val DESIGN_WIDTH = 165.dp


// Single-line uppercase label on a white rounded background.
@Composable
fun UppercaseLabel(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 18.dp,
    cornerRadius: Dp = 6.dp,
) {
    // Density is needed to turn the style's sp font size into dp for the offset below.
    val density = LocalDensity.current
    // The shift grows with the font size; for example a 10.sp label at font scale 1 gives 10.dp ×
    // 0.065 = 0.65.dp downward, and an 8.sp label gives 0.52.dp.
    val shift = with(density) { style.fontSize.toDp() } * CAPS_SHIFT
    // Kotlin's uppercase() ignores the device locale, so the label's letters do not change with
    // the system language.
    val label = text.uppercase()
    // The box height comes from horizontalPadding (18.dp by default, 16.dp for the badge), while
    // the inner horizontal padding is a fixed 6.dp; the text is centred inside that height.
    Box(
        modifier = modifier
            .height(horizontalPadding)
            .background(Color.White, shape = RoundedCornerShape(cornerRadius))
            .padding(horizontal = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Setting lineHeight to the font size, turning off font padding and centring without
        // trimming makes the line box match the glyph size, so the text stays centred in the
        // fixed-height box; the offset then nudges it down by shift, and maxLines keeps it to one
        // line.
        Text(
            text = label,
            modifier = Modifier.offset(y = shift),
            maxLines = 1,
            style = style.copy(
                lineHeight = style.fontSize,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None,
                ),
            ),
        )
    }
}

/**
 * The caller's modifier sets the card's size; the card adds a vertical gradient running from 22%
 * to 98% of its height and a 1.dp white border at 41% alpha.
 */
@Composable
fun SelfieBadgeButton(modifier: Modifier, onClick: () -> Unit) {
    // One shape is shared by clip, background and border, so all three follow the same 24.dp
    // corners.
    val cardShape = RoundedCornerShape(24.dp)

    // maxWidth / DESIGN_WIDTH gives a plain Float scale; for example a 330.dp card gives s = 2,
    // placing the photo at (46.6.dp, 134.6.dp) with a size of 141.8.dp. The title's 15.dp top
    // padding, the label heights and the border widths are not scaled. The arrow is mirrored by
    // scaleX = -1, and ClickArea comes last, so it is the top child.
    BoxWithConstraints(
        modifier = modifier
            .semantics { Unit }
            .clip(cardShape)
            .background(
                brush = Brush.verticalGradient(
                    colorStops = *arrayOf(
                        0.22f to NavContentLocals.currentNavLocal.hubSelfieGradientStart,
                        0.98f to NavContentLocals.currentNavLocal.hubSelfieGradientEnd,
                    )
                ),
                shape = cardShape
            )
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = 0.41f),
                shape = cardShape
            )
    ) {
        // scale factor of the card relative to the design width
        val s = maxWidth / DESIGN_WIDTH

        // photo
        Image(
            painterResource(R.drawable.hub_selfie_photo),
            null,
            Modifier
                .offset((23.3f * s).dp, (67.3f * s).dp)
                .size((70.9f * s).dp)
                .clip(RoundedCornerShape((10f * s).dp)),
            contentScale = ContentScale.Crop
        )

        // sketch of photo
        Image(
            painterResource(R.drawable.hub_selfie_sketch), null,
            Modifier
                .offset((53.2f * s).dp, (105.5f * s).dp)
                .size((88.9f * s).dp)
                .clip(RoundedCornerShape((12f * s).dp))
                .border(
                    1.dp,
                    Color.Black.copy(alpha = 0.05f),
                    RoundedCornerShape((12f * s).dp)
                ),
            contentScale = ContentScale.Crop
        )

        // arrow
        Image(
            painterResource(R.drawable.hub_selfie_arrow), null,
            Modifier
                .offset((59.6f * s).dp, (96f * s).dp)
                .size(width = (38.2f * s).dp, height = (27.6f * s).dp)
                .graphicsLayer { scaleX = -1f }
        )

        // title row
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = (14.6f * s).dp, top = 15.dp, end = (14f * s).dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // title
            Text(
                text = stringResource(R.string.hub_selfie_to_lesson_title),
                modifier = Modifier
                    .weight(1f, fill = true)
                    .padding(end = 6.dp),
                maxLines = 2,
                style = textP4mediumBase.copy(
                    color = NavContentLocals.currentNavLocal.hubSelfieLabel,
                    fontSize = 14.sp,
                    lineHeight = 15.sp,
                )
            )

            // "New" badge
            UppercaseLabel(
                text = stringResource(R.string.smth_new),
                style = textP6mediumBase.copy(
                    color = BADGE_TEXT,
                    fontSize = 8.sp,
                    fontFamily = atypTextSemibold,
                    letterSpacing = 1.sp,
                ),
                horizontalPadding = 16.dp,
                cornerRadius = 7.dp,
            )
        }

        // "Try"
        UppercaseLabel(
            text = stringResource(R.string.hub_selfie_to_lesson_try),
            style = textP6mediumBase.copy(
                color = TRY_TEXT,
                fontSize = 10.sp,
            ),
            modifier = Modifier
                .offset((13.2f * s).dp, (185.5f * s).dp)
                .shadowRoundRect(
                    color = Color(0x0D000000),
                    offsetX = 6.dp,
                    offsetY = 5.dp,
                    cornerRadius = 2.dp,
                    blurRadius = 4.dp,
                ),
        )

        // Pro button
        ClickArea(onProCLicked = onClick)
    }
}
