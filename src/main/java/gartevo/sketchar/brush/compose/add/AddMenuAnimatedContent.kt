/*
 * Draws the add menu's panel as a surface with 12 dp rounded corners in the pastel blue colour,
 * holding the add-image tile. It is an AnimatedVisibilityScope extension, so it can only be called
 * inside an AnimatedVisibility block, as AddMenuSheet does.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.onBoardingPastelBlue

@Composable
@Suppress("detekt:All")
internal fun AnimatedVisibilityScope.AddMenuSurface(
    modifier: Modifier,
    addImage: () -> Unit
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = onBoardingPastelBlue
    ) {
        AddImageMenuItem(addImage)
    }
}
