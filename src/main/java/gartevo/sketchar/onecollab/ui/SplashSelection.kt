package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.MutableState
import gartevo.sketchar.collab.result.EffectType
import kotlin.jvm.functions.Function0

/**
 * Click handler for the splash effect. It sets the shared last-selected type to SPLASH and only
 * then calls generateResult to rebuild the result.
 */
internal class SplashSelection(
    private val lastSelectedType: MutableState<EffectType>,
    private val generateResult: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        lastSelectedType.value = EffectType.SPLASH
        generateResult()
    }
}
