package gartevo.sketchar.navigation.content

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class LifecycleCallbackNoOp(
    private val owner: LifecycleResumePauseEffectScope,
) : LifecyclePauseOrDisposeEffectResult {
    /**
     * Empty body, so the pause-or-dispose callback has no effect.
     */
    override fun runPauseOrOnDisposeEffect() { }
}
