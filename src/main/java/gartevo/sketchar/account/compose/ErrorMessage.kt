/*
 * Shows an error text in a popup at the top centre of its parent, over a stretched message
 * background image.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextP6mediumThemed

@Composable
fun ShowError(errorMessage: String) {
    // IntOffset is in pixels, so the popup sits 100 px above its top-centre anchor; with back
    // press and outside taps disabled, it stays until ShowError leaves composition.
    Popup(
        alignment = Alignment.TopCenter,
        offset = IntOffset(0, -100),
        onDismissRequest = null,
        properties = PopupProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            excludeFromSystemGesture = true
        )
    ) {
        val painter = painterResource(R.drawable.account_message)
        val paddingStart = 15.dp
        val topPadding = 13.dp
        val bottomPadding = 20.dp
        // The yellow fill is painted first and the drawable is stretched over it with FillBounds,
        // so the yellow only shows where the image is transparent.
        Box(
            modifier = Modifier
                .background(Color.Yellow, RectangleShape)
                .paint(painter, contentScale = ContentScale.FillBounds),
            contentAlignment = Alignment.Center
        ) {
            // Padding is 15 dp on both sides but 13 dp above and 20 dp below the text.
            Text(
                text = errorMessage,
                modifier = Modifier.padding(
                    start = paddingStart,
                    top = topPadding,
                    end = paddingStart,
                    bottom = bottomPadding
                ),
                textAlign = TextAlign.Center,
                style = getTextP6mediumThemed(),
            )
        }
    }
}
