/*
 * Draws a 45dp full-width header bar for popups, with a close icon at the start edge that runs the
 * given callback and an optional centred title. Two overloads share this layout: one takes a
 * string resource id and fixed colours, the other takes a ready string and lets the caller set the
 * bar and text colours.
 */
package gartevo.sketchar.shared.ui

import gartevo.sketchar.ui.textP3medium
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
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun PopupHeader(titleId: Int?, onCloseClick: () -> Unit) {
    Box(
        modifier = Modifier
            .height(45.dp)
            .fillMaxWidth()
            .background(grayExtraLite2)
    ) {
        // No size is set on the icon here, unlike the other overload, which fixes it at 24dp.
        ImageLoader(
            drawable = R.drawable.close_button_figma_small_black,
            modifier = Modifier.align(Alignment.CenterStart)
                .padding(start = 17.dp),
            onClick = onCloseClick
        )

        // A null id draws no title at all, leaving only the close icon on the bar.
        titleId?.let {
            Text(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .align(Alignment.Center),
                text = stringResource(titleId),
                style = textP3medium
            )
        }
    }
}

/**
 * With its defaults this matches the resource-id overload's grey bar and black text, so callers
 * only pass colours for other themes.
 */
@Composable
fun PopupHeader(
    title: String?,
    onCloseClick: () -> Unit,
    headerColor: Color = grayExtraLite2,
    textColor: Color = Color.Black
) {
    Box(
        modifier = Modifier
            .height(45.dp)
            .fillMaxWidth()
            .background(headerColor)
    ) {
        // Black text gets the black close icon, any other text color the white one
        ImageLoader(
            drawable = if (textColor == Color.Black) R.drawable.close_button_figma_small_black else R.drawable.close_white,
            modifier = Modifier.align(Alignment.CenterStart)
                .padding(start = 17.dp).size(24.dp),
            onClick = onCloseClick
        )

        title?.let {
            Text(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .align(Alignment.Center),
                text = it,
                style = textP3medium.copy(color = textColor)
            )
        }
    }
}
