/*
 * Draws the full-width rounded onboarding button with a one-line title and an optional dimmed
 * subtitle. The resource-id overload turns its ids into strings and hands them to the string
 * overload, which does all drawing. The black variant only adds padding, a height modifier and
 * dark default colours, then calls the resource-id overload.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP4medium

/**
 * A subtitleResId of -1 means there is no subtitle. It is also the default value.
 */
@Composable
fun ContinueButton(
    @StringRes textResId: Int,
    modifier: Modifier = Modifier,
    lowercase: Boolean = false,
    cornerRadius: Dp = 28.dp,
    backgroundColor: Color = Color.White,
    textColor: Color = Color.Black,
    @StringRes subtitleResId: Int = -1,
    onClick: () -> Unit = {}
) {
    val text = stringResource(textResId)
    // stringResource is only called for a real id, so the -1 marker is never looked up and turns
    // into a null subtitle.
    val subtitle: String? = if (subtitleResId == -1) null else stringResource(subtitleResId)
    ContinueButton(
        text = text,
        modifier = modifier,
        lowercase = lowercase,
        cornerRadius = cornerRadius,
        backgroundColor = backgroundColor,
        textColor = textColor,
        onClick = onClick,
        subtitle = subtitle
    )
}

@Composable
fun ContinueButton(
    text: String,
    modifier: Modifier = Modifier,
    lowercase: Boolean = false,
    cornerRadius: Dp = 28.dp,
    backgroundColor: Color = Color.White,
    textColor: Color = Color.Black,
    subtitle: String? = null,
    onClick: () -> Unit = {}
) {
    val shape = RoundedCornerShape(CornerSize(cornerRadius))
    val elevation = ButtonDefaults.elevation(defaultElevation = 0.dp)

    // The caller's modifier is added through then after the built-in 66 dp height and full width,
    // so it follows those in the chain.
    Button(
        onClick = onClick,
        modifier = Modifier
            .height(66.dp)
            .fillMaxWidth()
            .then(modifier),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
        shape = shape,
        elevation = elevation
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Kotlin's lowercase() ignores the device locale and uses Locale.ROOT, so it gives the
            // same result on every device.
            var finalText = text
            if (lowercase) {
                finalText = finalText.lowercase()
            }
            // The title is held to one line, but the subtitle below has no line limit.
            Text(
                text = finalText,
                style = textP3medium.copy(color = textColor),
                textAlign = TextAlign.Center,
                maxLines = 1
            )

            // This 3 dp gap is drawn even when there is no subtitle, so a title-only button still
            // has it under the title.
            Spacer(modifier = Modifier.size(3.dp))

            if (subtitle != null) {
                var finalSubtitle: String = subtitle

                if (lowercase) {
                    finalSubtitle = finalSubtitle.lowercase()
                }

                // The subtitle uses the title's colour at alpha 0.5. With the default black text,
                // that gives half-transparent black.
                Text(
                    text = finalSubtitle,
                    style = textP4medium.copy(color = textColor.copy(alpha = 0.5f)),
                    textAlign = TextAlign.Center
                )
            }
        }


    }
}

@Composable
fun ContinueButtonBlack(
    @StringRes textResId: Int,
    onContinueClick: () -> Unit,
    backgroundColor: Color = Color.Black,
    textColor: Color = Color.White,
    @StringRes subtitleResId: Int = -1,
    lowercase: Boolean = false) {
    // The outer Box adds 18 dp above and 20 dp below the button. The inner modifier adds 20 dp on
    // each side.
    Box(Modifier.padding(top = 18.dp, bottom = 20.dp)) {
        ContinueButton(
            textResId = textResId,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .height(72.dp),
            backgroundColor = backgroundColor,
            textColor = textColor,
            onClick = onContinueClick,
            subtitleResId = subtitleResId,
            lowercase = lowercase
        )
    }
}
