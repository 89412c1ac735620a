/*
 * Draws a full-width, 50dp-tall button with a rounded 12dp background, an icon pinned to its left
 * edge and a label centred across the whole width. Callers pass drawable, string and color
 * resource IDs, which are resolved at composition time. Text defaults to black and the background
 * to white. Taps are routed through noGlitchClickable to the caller's onButtonClick. The preview
 * renders one instance with the Google icon and sign-up text in a 275x50dp frame.
 */
package gartevo.sketchar.account.compose

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP5medium

@Composable
fun ContinueWithButton(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    @ColorRes textColorRes: Int = R.color.black,
    @ColorRes backgroundColorRes: Int = R.color.white,
    onButtonClick: () -> Unit
) {
    // Background comes first in the chain, so the rounded shape is drawn under the whole 50dp
    // full-width box that the later size modifiers set.
    Box(
        modifier = Modifier
            .background(
                colorResource(id = backgroundColorRes), RoundedCornerShape(12.dp)
            )
            .noGlitchClickable { onButtonClick() }
            .height(50.dp)
            .fillMaxWidth()
    ) {
        // Start-aligned with an 18dp inset, so the icon sits at the left edge independent of the
        // text.
        Image(
            painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 18.dp)
                .align(Alignment.CenterStart)
        )
        // Centred on the whole box rather than the space right of the icon, so a long label can
        // run under the icon.
        Text(
            text = stringResource(textRes),
            modifier = Modifier.align(Alignment.Center),
            color = colorResource(id = textColorRes),
            textAlign = TextAlign.Center,
            style = textP5medium
        )
    }
}

/**
 * The 50dp preview height matches the button's fixed height, and the colours passed are the same
 * as the defaults.
 */
@Preview(heightDp = 50, widthDp = 275)
@Composable
fun GoogleRegistrationButtonPreview() {
    ContinueWithButton(
        R.drawable.account_google_icon,
        R.string.auth_google_signup,
        R.color.black,
        R.color.white,
        {}
    )
}
