/*
 * Writes the given contrast into the grain control of the settings that viewModel.update supplies.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class ContrastSettingUpdate(
    private val contrast: Float,
) : Function1<BrushSettings, Unit> {
    override fun invoke(settings: BrushSettings) {
        settings.grainControl.contrast = contrast
    }
}
