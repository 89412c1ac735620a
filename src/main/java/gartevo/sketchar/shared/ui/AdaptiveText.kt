/*
 * Shrinks text until it fits the height it is given. Each layout that overflows vertically scales
 * the font size and line height by 0.9. That state change triggers a new composition and layout,
 * and the loop repeats until the text fits. Drawing is held back until then unless drawImmediately
 * is set. The String overload wraps its text and delegates, and the preview shows both inside a 56
 * dp box.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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

import gartevo.sketchar.base.L

@Composable
fun AdaptiveVertText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle = LocalTextStyle.current,
    drawImmediately: Boolean = false,
    ) {

    // The shrunk sizes are reset to the style's sizes only when the text length changes, so new
    // text of the same length keeps the current size.
    var textSize by remember(key1 = text.length) {
        mutableStateOf(style.fontSize)
    }
    var lineHeight by remember(key1 = text.length) {
        mutableStateOf(style.lineHeight)
    }

    // Reset along with the sizes, which hides the text again while a fitting size is searched for.
    var readyToDraw by remember(key1 = text.length) {
        mutableStateOf(false)
    }

    // Rebuilt on every composition so the span's font size follows the current textSize, which
    // overrides the style's size.
    val annotatedString = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = style.color,
                fontSize = textSize,
                fontFamily = style.fontFamily
            )
        ) {
            append(text)
        }
    }

    Text(
        text = annotatedString,
        modifier = modifier.drawWithContent {
            // Skipping drawContent while shrinking keeps the oversized frames from showing.
            if (!readyToDraw && !drawImmediately) {
                return@drawWithContent
            }
            drawContent()
            L.d("textSize", "draw!")
        },
        textAlign = textAlign,
        lineHeight = lineHeight,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = {
            // Shrink text size and line height until the text fits vertically
            if (it.didOverflowHeight) {
                // An unspecified size is left as is. Otherwise 16sp becomes 14.4sp, then 12.96sp.
                // Each write recomposes and lays out again, which calls this callback again.
                if (textSize.isSpecified) textSize *= 0.9
                if (lineHeight.isSpecified) lineHeight *= 0.9

                L.d("textSize", "0.9! $textSize ${annotatedString}")
                L.d("lineHeight", "0.9! $lineHeight")
            } else {
                L.d("textSize", "ready!")
                // Writing this state makes the text draw once a layout fits.
                readyToDraw = true
            }
        }
    )
}

@Composable
fun AdaptiveVertText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle = LocalTextStyle.current,
    drawImmediately: Boolean = false,
) {
    AdaptiveVertText(
        buildAnnotatedString { append(text) },
        modifier,
        textAlign,
        maxLines,
        minLines,
        style,
        drawImmediately
    )
}

@Preview
@Composable
fun AdaptiveVertTextPreview() {
    val text = buildAnnotatedString { 
        append("very long string very very long string its impossible to suit it in 56 dp very long string very very long string its impossible to suit it in 56 dp")
    }
    // The fixed 56 dp height bounds the layout, so the long strings overflow and get shrunk.
    Box(modifier = Modifier
        .height(56.dp)
        .background(Color.DarkGray), contentAlignment = Alignment.TopStart
    ) {
        AdaptiveVertText(
            "very long string very very long string its impossible to suit it in 56 dp very long string very very long string its impossible to suit it in 56 dp",
            style = textP3mediumWhite
        )
        AdaptiveVertText(
            text,
            style = textP3mediumWhite
        )
    }
}
