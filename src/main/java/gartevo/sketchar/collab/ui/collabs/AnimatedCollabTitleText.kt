/*
 * Shows a title whose tail types out one phrase, pauses, erases it and moves on to the next,
 * forever, followed by a cursor glyph. One effect runs the typing loop and writes displayText. A
 * second effect restarts whenever shouldBlinkCursor changes and toggles isCursorVisible while the
 * text is idle. The typing loop keeps the cursor steady during each keystroke and turns blinking
 * back on once a phrase is empty or complete.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.textP3mediumThemed

@Composable
internal fun AnimatedCollabTitleText(
    modifier: Modifier = Modifier,
    style: TextStyle = textP3mediumThemed,
    textAlign: TextAlign = TextAlign.Start
) {
    // The resolved phrases are the typing effect's key, so different resolved strings, such as
    // after a locale change, restart the loop from the first phrase.
    val animationTexts = listOf(
        R.string.collab_banner_with_friends,
        R.string.collab_banner_with_fans,
        R.string.collab_banner_with_family,
        R.string.collab_banner_with_community,
        R.string.collab_banner_with_schoolmates,
        R.string.collab_banner_with_world
    ).map { stringResource(it) }

    val baseText = stringResource(R.string.collab_banner_title)
    // The animated part of the title replaces the "[]" marker
    val diffIndex = baseText.indexOf("[]")

    // With the marker missing, diffIndex is -1 and the text starts empty; otherwise it starts as
    // the prefix, so "Draw []" begins as "Draw ". The "[]" itself is never shown.
    var displayText: String by remember { mutableStateOf(baseText.substring(0, diffIndex.coerceAtLeast(0)) ) }
    var isCursorVisible by remember { mutableStateOf(true) }
    var shouldBlinkCursor by remember { mutableStateOf(true) }

    // A change of the key cancels the running blinker; true starts a new one, while false makes it
    // return at once.
    LaunchedEffect(shouldBlinkCursor) {
        cursorBlinkCoroutine(shouldBlinkCursor, onChange = { isCursorVisible = it }) }

    LaunchedEffect(animationTexts) {
        var isForward = true
        var currentTextIndex = 0
        var currentTextLength = 0
        // Forward adds one character every 150 ms, then holds the full phrase for 6 s. Backward
        // removes one every 100 ms, then advances the index modulo the list size, so with six
        // phrases index 5 wraps to 0.
        while (true) {
            val currentText = animationTexts[currentTextIndex]
            if (isForward) {
                if (currentTextLength < currentText.length) {
                    shouldBlinkCursor = false
                    isCursorVisible = true
                    delay(150)
                    currentTextLength++

                    displayText = if (diffIndex != -1) {
                        baseText.substring(0, diffIndex) + currentText.substring(0, currentTextLength)
                    } else {
                        currentText.take(currentTextLength)
                    }
                } else {
                    isForward = false
                    delay(6000)
                }
            } else {
                if (currentTextLength > 0) {
                    shouldBlinkCursor = false
                    isCursorVisible = true
                    delay(100)
                    currentTextLength--

                    displayText = if (diffIndex != -1) {
                        baseText.substring(0, diffIndex) + currentText.substring(0, currentTextLength)
                    } else {
                        currentText.take(currentTextLength)
                    }
                } else {
                    isForward = true
                    currentTextIndex = (currentTextIndex + 1) % animationTexts.size
                    delay(100)
                }
            }

            // Blinking resumes only at the ends, so the cursor blinks during the 6 s pause and
            // while the text is empty.
            if (currentTextLength == 0 || currentTextLength == currentText.length) {
                shouldBlinkCursor = true
            }
        }
    }

    Text(
        text =
            buildAnnotatedString {
                append(displayText)

                // When hidden, a glyph is still appended in a transparent color, so the text keeps
                // the same length and the layout does not jump.
                withStyle(style = SpanStyle(color = if (isCursorVisible) {
                    NavContentLocals.currentNavLocal.brand
                }
                else {
                    Color.Transparent
                })) {
                    append(if (isCursorVisible) "▏" else "▕" )
                }
            },
        style = style,
        textAlign = textAlign,
        modifier = modifier
    )
}

/**
 * Blinks the typing cursor while [blink] is set: it flips visibility every 500 ms until the
 * effect is cancelled. With [blink] false it returns at once and leaves the cursor as it is.
 */
private suspend fun cursorBlinkCoroutine(blink: Boolean, onChange: (Boolean) -> Unit) {
    // Starts visible, so the first report, after 500 ms, is false.
    var visible = true
    while (blink) {
        delay(500)
        visible = !visible
        onChange(visible)
    }
}
