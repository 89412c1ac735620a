/*
 * Builds the notice shown for a camera error: a column holding a hint image and a centered
 * two-line message over a blue-to-transparent vertical gradient. Because it extends
 * AnimatedVisibilityScope, it can only be called from an AnimatedVisibility content lambda. It
 * reads no state and takes no input, so it always shows the same content.
 */
package gartevo.sketchar.draw.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.textP5mediumWhite

@Composable
fun AnimatedVisibilityScope.CameraErrorContent() {

    // The full-width Box gives the column a parent to center in through align(Alignment.Center).
    Box(Modifier.fillMaxWidth(1f)) {
        // The fixed 250 dp height and the width of the children set the gradient's bounds.
        // CircleShape rounds the corners by half the shorter side, so a non-square column gets a
        // pill outline.
        Column(
            modifier = Modifier
                .height(250.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            SketcharColors.sketcharARBlueColorTr,
                            Color.Transparent
                        )
                    ),
                    CircleShape
                )
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The 50 dp spacer pushes the image down from the top of the gradient.
            Spacer(Modifier.height(50.dp))
            ResourceImage(R.drawable.ar_hint_paper)
            Spacer(Modifier.height(18.dp))

            // Title and subtitle are joined with a newline into one Text, so both lines wrap
            // within the same 190 dp width and stay centered.
            Text(
                stringResource(R.string.cameracpp_error_title) + "\n" + stringResource(R.string.cameracpp_error_subtitle),
                style = textP5mediumWhite,
                modifier = Modifier.width(190.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}
