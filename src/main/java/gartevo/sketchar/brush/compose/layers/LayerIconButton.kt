/*
 * Draws a 48dp circular button with the grayNormal_60 fill and the shared layers icon from
 * LayerIconHolder, and runs onClick through throttledClickable. The caller's modifier comes first
 * in the chain, so the fixed size and click handling are applied after anything the caller passes
 * in.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun drawLayerIconButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Surface(
        modifier = modifier
            .size(48.dp)
            .throttledClickable { onClick() },
        shape = CircleShape,
        color = SketcharColors.grayNormal_60,
        content = LayerIconHolder.icon
    )
}
