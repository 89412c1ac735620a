/*
 * Writes the given spacing into the settings object that viewModel.update supplies.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class SpacingSettingUpdate(
    private val spacing: Float,
) : Function1<BrushSettings, Unit> {
    override fun invoke(settings: BrushSettings) {
        settings.spacing = spacing
    }
}
