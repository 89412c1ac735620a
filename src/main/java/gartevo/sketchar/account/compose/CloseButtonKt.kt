/*
 * Draws the close icon on a circle filled with the shared button colour. The button has no click
 * handling of its own, so any size, padding or click behaviour comes through the caller's
 * modifier.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.buttonBackgroundColor

@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied before the background, so any padding it adds sits outside
    // the circle.
    Box(
        modifier = modifier
            .background(
                color = buttonBackgroundColor(),
                shape = CircleShape,
            ),
    ) {
        Image(
            painter = painterResource(id = R.drawable.header_select_close),
            contentDescription = "",
        )
    }
}
