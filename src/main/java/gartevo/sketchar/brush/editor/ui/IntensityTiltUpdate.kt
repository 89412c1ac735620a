/*
 * Settings mutation that writes a fixed value into the brush's intensity tilt dynamics.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

private class IntensityTiltUpdate(private val value: Float) : (BrushSettings) -> Unit {
    override fun invoke(settings: BrushSettings) { settings.intensityTiltDynamics = value }
}
