/*
 * Writes its captured float into intensitySpeedDynamics of the given settings, with no clamping or
 * check.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class SetIntensitySpeedAction(private val value: Float) : (BrushSettings) -> Unit {
    override fun invoke(settings: BrushSettings) {
        settings.intensitySpeedDynamics = value
    }
}
