/*
 * Wraps the flashlight hint row in a gray surface with 12 dp rounded corners and a 4 dp top
 * offset.
 */
package gartevo.sketchar.draw.compose.hint

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.ui.grayNormal

/** Container surface for the flashlight hint row. */
internal object HintSurfaceContent {

    @Composable
    fun AnimatedVisibilityScope.renderHintSurface() {
        Surface(
            modifier = Modifier
                .padding(top = 4.dp),
            shape = RoundedCornerShape(12.dp),
            color = grayNormal,
        ) {
            FlashlightHintContent.renderHintRow()
        }
    }
}
