package gartevo.sketchar.shared.ui

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.isSpecified

/**
 * Shows [text] in the color, font size and font family of [style], shrinking the font size and line
 * height while the layout overflows. The text is drawn only once it fits, or at once when
 * [drawImmediately] is set.
 */
@Composable
fun annotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle = LocalTextStyle.current,
    drawImmediately: Boolean = false,
) {
    // These states start over whenever the text or the style changes.
    var fontSize by remember(text, style) { mutableStateOf(style.fontSize) }
    var lineHeight by remember(text, style) { mutableStateOf(style.lineHeight) }
    // Keyed on the text and style, so new content is measured again before it is drawn.
    var drawn by remember(text, style) { mutableStateOf(false) }

    val styledText = buildAnnotatedString {
        // The span's font size overrides the style's, so the shrinking below takes effect.
        withStyle(SpanStyle(color = style.color, fontSize = fontSize, fontFamily = style.fontFamily)) {
            append(text)
        }
    }
    Text(
        text = styledText,
        modifier = modifier.drawWithContent {
            // Drawing is skipped while the size is still shrinking.
            if (drawn || drawImmediately)
                drawContent()
        },
        textAlign = textAlign,
        lineHeight = lineHeight,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = { textLayoutResult ->
            if (textLayoutResult.hasVisualOverflow && styledText.isNotEmpty() && fontSize.isSpecified) {
                // Each overflowing layout shrinks the size by 10% and recomposes, so layout
                // repeats until it fits. For example, 20sp becomes 18sp, then 16.2sp. An
                // unspecified size ends the loop.
                fontSize *= 0.9f
                if (lineHeight.isSpecified) lineHeight *= 0.9f
            } else {
                // This is set once a layout fits, so oversized frames are never shown.
                drawn = true
            }
        },
    )
}

@Composable fun text(text: String, modifier: Modifier = Modifier,
    textAlign: TextAlign? = null, maxLines: Int = Int.MAX_VALUE, minLines: Int = 1,
    style: TextStyle = LocalTextStyle.current, drawImmediately: Boolean = false,
) = annotatedText(buildAnnotatedString { append(text) }, modifier, textAlign, maxLines, minLines, style, drawImmediately)
