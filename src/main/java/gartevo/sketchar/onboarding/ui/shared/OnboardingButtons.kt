package gartevo.sketchar.onboarding.ui.shared

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.textP3mediumThemed
import gartevo.sketchar.shared.ui.textP4mediumThemed

/**
 * Button [ContinueButton] with title [titleRes] and [subtitleRes]
 * that will be driving from string resources [titleRes] and [subtitleRes]
 *
 * @param titleRes title id to display
 * @param subtitleRes subtitle id to display, -1 for no subtitle
 * @param lowerCase if true text from titleRes and subtitleRes will be lowercase
 * @param modifier modifier for button
 * @param cornerSize radius of corners for the button
 * @param buttonColor color of button
 * @param textColor color of text on button
 * @param onContinueClick callback that invokes when clicked
 */
@Composable
internal fun ContinueButtonRes(
    @StringRes titleRes: Int,
    modifier: Modifier = Modifier,
    lowerCase: Boolean = false,
    cornerSize: Dp = 28.dp,
    buttonColor: Color = Color.White,
    textColor: Color = Color.Black,
    @StringRes subtitleRes: Int = -1,
    onContinueClick: () -> Unit = {},
) {
    // A subtitle id of -1 means no subtitle. Without that check, stringResource would be called
    // with -1, which is not a valid resource id.
    ContinueButton(
        cornerRadius = cornerSize,
        backgroundColor = buttonColor,
        textColor = textColor,
        modifier = modifier,
        text = stringResource(id = titleRes),
        subtitle = if (subtitleRes != -1) {
            stringResource(id = subtitleRes)
        } else {
            null
        },
        onClick = onContinueClick,
        lowercase = lowerCase,
    )
}

/**
 * Button with title [titleStr] and [subtitleStr] with vertical padding around it
 *
 * @param titleStr title id to display
 * @param subtitleStr subtitle id to display, -1 for no subtitle
 * @param lowerCase if true text from titleStr and subtitleStr will be lowercase
 * @param modifier modifier for button
 * @param buttonColor color of button
 * @param textColor color of text on button
 * @param onContinueClick callback that invoke when clicked
 */
@Composable
internal fun ContinueButtonWithTitle(
    @StringRes titleStr: Int,
    onContinueClick: () -> Unit,
    buttonColor: Color = Color.Black,
    textColor: Color = Color.White,
    @StringRes subtitleStr: Int = -1,
    lowerCase: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The padding is outside the button, giving 18dp above and 20dp below.
    Box(
        modifier = Modifier.padding(top = 18.dp, bottom = 20.dp),
    ) {
        // These defaults are the reverse of ContinueButtonRes: a black button with white text. No
        // cornerSize is passed, so the 28dp default applies. titleStr and subtitleStr are resource
        // ids, not strings.
        ContinueButtonRes(
            titleRes = titleStr,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .height(72.dp)
                .then(other = modifier),
            lowerCase = lowerCase,
            buttonColor = buttonColor,
            textColor = textColor,
            subtitleRes = subtitleStr,
            onContinueClick = onContinueClick,
        )
    }
}
