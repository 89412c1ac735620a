/*
 * Shows an error message as centered text over a message-bubble drawable, inside a popup anchored
 * to the window's top center. The popup cannot be dismissed by back press or by tapping outside
 * it, so it stays visible for as long as the caller keeps composing it. A preview renders it with
 * sample text.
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP6medium

@Composable
fun AccountPopup(errorMessage: String) {
    // IntOffset is in pixels, so -100 moves the popup up by 100 px from its top-center anchor
    // whatever the screen density.
    Popup(
        alignment = Alignment.TopCenter,
        offset = IntOffset(0, -100),
        properties = PopupProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            excludeFromSystemGesture = true,
        ),
    ) {
        Box(
            modifier = Modifier
                .background(Color.Transparent)
                .paint(
                    painter = painterResource(id = R.drawable.account_message),
                    sizeToIntrinsics = true,
                    contentScale = ContentScale.FillBounds,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = errorMessage,
                style = textP6medium,
                modifier = Modifier.padding(
                    start = 15.dp,
                    top = 13.dp,
                    end = 15.dp,
                    bottom = 20.dp,
                ),
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
@Preview
fun AccountPopupPreview() {
    AccountPopup(errorMessage = "I am error popup")
}
