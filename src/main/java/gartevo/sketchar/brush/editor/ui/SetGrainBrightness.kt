/*
 * Settings edit that writes a fixed brightness into the grain controls. The value is stored as
 * given, with no clamping here.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class SetGrainBrightness(
    private val brightness: Float,
) : (BrushSettings) -> Unit {
    override fun invoke(settings: BrushSettings) {
        settings.grainControl.brightness = brightness
    }
}
