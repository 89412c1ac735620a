package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

/**
 * Resets a slider to its default value when tapped.
 */
private class ResetToDefaultOnTap(
    private val defaultValue: Float,
    private val currentOnValueChange: State<(Float) -> Unit>,
) : (Offset) -> Unit {
    /**
     * The tap position is ignored. The State is read on each tap, so the latest handler runs.
     */
    override fun invoke(offset: Offset) {
        currentOnValueChange.value(defaultValue)
    }
}
