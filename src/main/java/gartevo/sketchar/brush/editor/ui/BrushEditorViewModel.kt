/*
 * Holds the brush being edited in a StateFlow and tracks, in a second flow, whether it has
 * changed. Every edit passes through update, which applies a block to a deepCopy, clamps the
 * default weight, and publishes the result only if it differs. markClean clears the dirty flag.
 */
package gartevo.sketchar.brush.editor.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import gartevo.sketchar.base.zip.BrushSettings

class BrushEditorViewModel(
    initial: BrushSettings,
    val isBuiltIn: Boolean,
    private val isNew: Boolean
) {
    val defaults = BrushSettings()
    private val _settings = MutableStateFlow(initial.deepCopy())
    val settings = _settings.asStateFlow()
    private val _isDirty = MutableStateFlow(false)
    val isDirty = _isDirty.asStateFlow()

    val settingsCopy: BrushSettings
        get() = _settings.value.deepCopy()

    fun markClean() {
        _isDirty.value = false
    }

    fun update(block: (BrushSettings) -> Unit) {
        val cur = _settings.value
        val next = cur.deepCopy()
        block(next)
        // The minimum and maximum may be reversed, so the range is ordered first. For example, min
        // 10, max 2 and default 15 give the range 2..10 and a default of 10.
        val low = minOf(next.minimumBrushWeight, next.maximumBrushWeight)
        val high = maxOf(next.minimumBrushWeight, next.maximumBrushWeight)
        next.defaultBrushWeight = next.defaultBrushWeight.coerceIn(low, high)
        // When next equals cur, neither flow is updated and the dirty flag is not set.
        if (next == cur) return
        _settings.value = next
        _isDirty.value = true
    }
}
