/*
 * Forwards a chosen grain blend mode to the view model, wrapped in a BlendModeSettingUpdate that
 * writes it into the settings.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class BlendModeDispatcher(
    private val viewModel: BrushEditorViewModel,
) : Function1<BrushSettings.GrainControl.BlendMode, Unit> {
    override fun invoke(mode: BrushSettings.GrainControl.BlendMode) {
        viewModel.update(BlendModeSettingUpdate(mode))
    }
}
