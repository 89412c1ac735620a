/*
 * Draws the header close icon on a circular, semi-transparent black background. The button has no
 * click handling of its own, so tap behavior and size must come from the caller's modifier, which
 * is applied ahead of the background.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.blackTransparent

@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.background(
            color = blackTransparent,
            shape = CircleShape
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(
                id = R.drawable.header_select_close,
            ),
            contentDescription = "",
        )
    }

}

@Preview
@Composable
fun CloseButtonPreview() {
    CloseButton()
}
