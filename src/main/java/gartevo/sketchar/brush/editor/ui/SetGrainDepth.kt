/*
 * Settings edit that writes a fixed depth into the grain controls. The value is stored as given,
 * with no clamping here.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class SetGrainDepth(
    private val depth: Float,
) : (BrushSettings) -> Unit {
    override fun invoke(settings: BrushSettings) {
        settings.grainControl.depth = depth
    }
}
