/*
 * Two Compose buttons filled with the app's blue colour. Each shows text from a string resource
 * and passes clicks to a callback. CornerButton is a fixed 66 dp tall, full-width button with a
 * tinted shadow and case-forced text. TextButton sizes itself only through the caller's modifier
 * and takes its text style from getTextP4mediumWhite.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.extension.coloredShadow
import gartevo.sketchar.shared.ui.getTextP4mediumWhite

/**
 * The caller's modifier is chained after the built-in height, width and shadow, so it adds to
 * those settings rather than replacing them. The shadow's corner radius follows cornerSize so the
 * shadow matches the button's outline.
 */
@Suppress("SameParameterValue")
@Composable
fun CornerButton(
    @StringRes stringResource: Int,
    modifier: Modifier = Modifier,
    lowerCase: Boolean = false,
    cornerSize: Dp = 28.dp,
    onContinueClick: () -> Unit = NoOpAction2,
) {
    val corner = RoundedCornerShape(cornerSize)
    // Elevation is zeroed so Material's default elevation shadow is not drawn alongside the
    // coloredShadow one.
    Button(
        onClick = onContinueClick, elevation = ButtonDefaults.elevation(0.dp), shape = corner,
        modifier = Modifier
            .height(66.dp)
            .fillMaxWidth(1f)
            .coloredShadow(Color(32, 64, 255, 150), 0.dp, 8.dp, cornerSize, 40.dp)
            .then(modifier),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.sketchar_blue))
    ) {
        val text = stringResource(id = stringResource)
        // The label is upper-cased unless lowerCase is true. For example, "Next Step" shows as
        // "NEXT STEP" by default, or as "next step" with lowerCase set.
        Text(
            text = if (lowerCase) text.lowercase() else text.uppercase(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Color.White,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Unlike CornerButton, this applies only the caller's modifier, so size and padding are left
 * entirely to the caller.
 */
@Composable
fun TextButton(
    @StringRes stringResource: Int,
    modifier: Modifier = Modifier,
    onContinueClick: () -> Unit = EmptyDismissHandler,
    cornerSize: Dp = 28.dp
){
    val corner = RoundedCornerShape(cornerSize)
    Button(
        onClick = onContinueClick,
        modifier = modifier,
        shape = corner,
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.sketchar_blue))
    ) {
        Text(
            text = stringResource(stringResource),
            style = getTextP4mediumWhite()
        )
    }
}
