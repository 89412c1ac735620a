/*
 * Writes the given value into intensityPressureDynamics on the settings that viewModel.update
 * supplies.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class IntensityPressureSettingUpdate(
    private val value: Float,
) : Function1<BrushSettings, Unit> {
    override fun invoke(settings: BrushSettings) {
        settings.intensityPressureDynamics = value
    }
}
