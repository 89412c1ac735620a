package gartevo.sketchar.draw.compose.hint

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.ui.noGlitchClickable

/**
 * The low-light message shown after the flashlight was switched on automatically. A tap calls
 * onClick; the caller turns the flashlight off and hides the message.
 */
@Composable
fun FlashlightAutoToggledMessage(visible: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    AnimatedVisibility(visible = visible, modifier = modifier) {
        Box(modifier = Modifier.noGlitchClickable { onClick() }) {
            with(HintSurfaceContent) { renderHintSurface() }
        }
    }
}
