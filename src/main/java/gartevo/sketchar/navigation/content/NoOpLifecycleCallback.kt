package gartevo.sketchar.navigation.content

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

/**
 * Its pause-or-dispose callback does nothing and changes no state.
 */
class NoOpLifecycleCallback(
    private val owner: LifecycleResumePauseEffectScope,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() = Unit
}
