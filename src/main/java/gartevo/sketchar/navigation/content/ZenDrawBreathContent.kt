package gartevo.sketchar.navigation.content

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.zendraws.ZenDrawState
import gartevo.sketchar.zendraws.ZenDrawViewModel

/**
 * A composable lambda object that can be passed wherever content is expected.
 */
internal class ZenDrawBreathContent(
    private val state: State<ZenDrawState>,
    private val viewModel: ZenDrawViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Fades over 500 ms whenever showBreaths changes; ZenDrawStateContent builds the content for
        // each value (called from a lambda: Crossfade calls its content as a composable lambda,
        // which the class does not implement).
        Crossfade(
            targetState = state.value.showBreaths,
            animationSpec = tween(500),
            label = "zendraw_breaths",
            content = { ZenDrawStateContent(state, viewModel)(it) },
        )
    }
}
