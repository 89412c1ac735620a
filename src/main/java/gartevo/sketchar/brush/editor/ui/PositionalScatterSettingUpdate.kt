/*
 * Writes the given value into positionalScatter on the settings that viewModel.update supplies.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class PositionalScatterSettingUpdate(
    private val value: Float,
) : Function1<BrushSettings, Unit> {
    override fun invoke(settings: BrushSettings) {
        settings.positionalScatter = value
    }
}
