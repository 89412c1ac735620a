/*
 * Draws a 45dp-high, full-width popup title bar with a close icon at the start edge and a centred
 * title. There are two overloads. One takes a string resource id and uses fixed colors. The other
 * takes an optional plain string and lets the caller set the background and text color.
 */
package gartevo.sketchar.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

/**
 * text is a string resource id, resolved with stringResource when the bar is composed.
 */
@Composable
fun PopupHeader(
    text: Int,
    onCloseClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .height(45.dp)
            .fillMaxWidth()
            .background(grayExtraLite2),
        contentAlignment = Alignment.TopStart
    ) {
        ImageLoader(
            R.drawable.close_button_figma_small_black,
            onClick = onCloseClick,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 17.dp),
        )
        // The 24dp horizontal padding keeps the centred title off both edges of the bar.
        Text(
            text = stringResource(text),
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .align(Alignment.Center),
            style = textP3medium
        )
    }
}

/**
 * Unlike the resource overload, this one sizes the close icon to 24dp and can drop the title.
 */
@Composable
fun PopupHeader(
    text: String?,
    onCloseClick: () -> Unit,
    backgroundColor: Color = grayExtraLite2,
    textColor: Color = Color.Black,
) {
    Box(
        modifier = Modifier
            .height(45.dp)
            .fillMaxWidth()
            .background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // Only an exact Color.Black text color keeps the black icon; any other color, such as
        // Color.White or a gray, gets the white icon.
        ImageLoader(
            if (textColor == Color.Black) R.drawable.close_button_figma_small_black else R.drawable.close_white,
            onClick = onCloseClick,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 17.dp)
                .size(24.dp),
        )
        // With a null text, the bar shows only the close icon.
        text?.let {
            // The copy keeps every textP3medium setting except its color.
            Text(
                text = it,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .align(Alignment.Center),
                style = textP3medium.copy(color = textColor)
            )
        }
    }
}
