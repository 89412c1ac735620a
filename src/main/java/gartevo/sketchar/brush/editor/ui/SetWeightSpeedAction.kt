/*
 * Writes its captured float into weightSpeedDynamics of the given settings, with no clamping or
 * check.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class SetWeightSpeedAction(private val value: Float) : (BrushSettings) -> Unit {
    override fun invoke(settings: BrushSettings) {
        settings.weightSpeedDynamics = value
    }
}
