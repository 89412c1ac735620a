/*
 * Shrinks text until it fits its available height: each layout that overflows vertically cuts font
 * size and line height by 10%, and the text stays hidden until a layout fits. The AnnotatedString
 * overload keeps the sizes and the visibility flag in remembered state, so each shrink recomposes
 * and lays out again, which calls onTextLayout again. The String overload wraps its argument and
 * delegates, and a preview puts both in a 56 dp box.
 */
package gartevo.sketchar.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import gartevo.sketchar.view.L

@Composable
fun AdaptiveVertText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    align: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle = LocalTextStyle.current,
    alwaysDraw: Boolean = false
) {

    // Starts from the style's sizes; remember has no keys, so a later change of style does not
    // reset the shrunken values.
    var displayedFontSize by remember { mutableStateOf(style.fontSize) }
    var displayedLineHeight by remember { mutableStateOf(style.lineHeight) }
    // Once set to true it is never set back to false, so later overflows shrink the text while it
    // stays visible.
    var isDisplayed by remember { mutableStateOf(false) }

    // Applies the style's color, font family and the current shrunken font size as one span over
    // the whole text.
    @Suppress("NAME_SHADOWING") val text = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = style.color,
                fontSize = displayedFontSize,
                fontFamily = style.fontFamily
            )
        ) {
            append(text)
        }
    }

    Text(
        text = text,
        modifier = modifier
            .drawWithContent {
                // Skipping drawContent hides the oversized layouts drawn between shrink steps;
                // alwaysDraw shows them anyway.
                if (isDisplayed || alwaysDraw) {
                    drawContent()
                    L.d("textSize", "draw!")
                }
            },
        textAlign = align,
        lineHeight = displayedLineHeight,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = { result ->
            // Shrink font size and line height until the text fits vertically
            if (result.didOverflowHeight) {
                // Sizes that are unspecified are left alone, and there is no lower bound: 16 sp
                // becomes 14.4 sp, then 12.96 sp, and so on. If both sizes are unspecified,
                // nothing changes and no new layout follows, so the text stays hidden unless
                // alwaysDraw is set.
                if (displayedFontSize.isSpecified) displayedFontSize = displayedFontSize * 0.9
                if (displayedLineHeight.isSpecified) displayedLineHeight = displayedLineHeight * 0.9
                L.d("textSize", "0.9! $displayedFontSize $text")
                L.d("lineHeight", "0.9! $displayedLineHeight")
            } else {
                L.d("textSize", "ready!")
                // Set on the first layout that does not overflow, which makes the text drawn from
                // then on.
                isDisplayed = true
            }
        },
    )
}

@Composable
fun AdaptiveVertText(
    text: String,
    modifier: Modifier = Modifier,
    align: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle = LocalTextStyle.current,
    alwaysDraw: Boolean = false
) {
    val text = buildAnnotatedString {
        append(text)
    }
    AdaptiveVertText(
        text = text,
        modifier = modifier,
        align = align,
        maxLines = maxLines,
        minLines = minLines,
        style = style,
        alwaysDraw = alwaysDraw
    )
}

@Preview
@Composable
fun AdaptiveVertTextPreview() {

    val text = "very long string very very long string its impossible to suit it in 56 dp very long string very very long string its impossible to suit it in 56 dp"
    val text2 = buildAnnotatedString {
        append("very long string very very long string its impossible to suit it in 56 dp very long string very very long string its impossible to suit it in 56 dp")
    }

        // The fixed 56 dp height makes the long strings overflow, so the shrink loop runs.
        Box(
            Modifier
                .height(56.dp)
                .background(Color.DarkGray),
            contentAlignment = Alignment.TopStart
        ){
            AdaptiveVertText(
                text = text,
                style = textP3mediumWhite
            )
            AdaptiveVertText(
                text = text2,
                style = textP3mediumWhite
            )
        }

}
