package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.MutableState
import gartevo.sketchar.collab.result.EffectType
import kotlin.jvm.functions.Function0

/**
 * Click handler that makes VERTICAL_STRIPES the shared last-selected effect type and then calls
 * generateResult, keeping the write-then-regenerate order.
 */
internal class VerticalStripesSelection(
    private val lastSelectedType: MutableState<EffectType>,
    private val generateResult: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        lastSelectedType.value = EffectType.VERTICAL_STRIPES
        generateResult()
    }
}
