/*
 * Mutation handed to viewModel.update that sets the grain blend mode on the BrushSettings instance
 * the view model passes in.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class BlendModeSettingUpdate(
    private val mode: gartevo.sketchar.base.zip.BrushSettings.GrainControl.BlendMode,
) : Function1<BrushSettings, Unit> {
    override fun invoke(settings: BrushSettings) {
        settings.grainControl.blendMode = mode
    }
}
