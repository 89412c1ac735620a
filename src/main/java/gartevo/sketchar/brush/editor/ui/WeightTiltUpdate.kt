/*
 * Settings mutation that writes a fixed value into the brush's weight tilt dynamics.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class WeightTiltUpdate(private val value: Float) : (BrushSettings) -> Unit {
    override fun invoke(settings: BrushSettings) { settings.weightTiltDynamics = value }
}
