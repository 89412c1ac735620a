/*
 * Draws the create button's face as a box with a diagonal purple-to-blue gradient and a centred
 * label. The box's measured size is kept in remembered state, and the gradient's end point is read
 * from that state. This stretches the gradient corner to corner once a size is known. Before any
 * size arrives, the size is IntSize.Zero, so the start and end points are both at the origin.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.PaywallHelper

/**
 * Content of the create button: a box with a gradient background
 * stretched over the measured size of the box, showing the button label.
 */
@Composable
internal fun RowScope.CreateButtonContent() {
    // Track container size for gradient sizing
    val containerWidth = remember { mutableStateOf<IntSize>(IntSize.Zero) }

    // Diagonal gradient from the top-left corner to the bottom-right corner
    val gradient = Brush.linearGradient(
        colors = listOf(
            Color(0xFFA22DFF),
            Color(0xFF3F7FFF)
        ),
        start = Offset(0f, 0f),
        end = Offset(
            containerWidth.value.width.toFloat(),
            containerWidth.value.height.toFloat()
        ),
    )

    // onSizeChanged comes first, so it sees the outer size including the paddings. The background
    // also comes before the paddings, so the gradient fills them. The height is 32dp plus the 2dp
    // top padding, and the width is the label's width plus 20dp. At density 2 with a 60dp label,
    // that is 160×68 px, and the gradient ends at (160, 68).
    val modifier = Modifier
        .onSizeChanged(remember { BoxSizeUpdater(containerWidth) })
        .background(gradient, RoundedCornerShape(12.dp))
        .padding(horizontal = 10.dp)
        .padding(top = 2.dp)
        .height(32.dp)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.collab_create_button),
            modifier = Modifier,
            textAlign = TextAlign.Center,
            style = PaywallHelper.textP5mediumWhite
        )
    }
}
