/*
 * Passes the view model's settingsCopy to onDone; it is queued as the action that runs after the
 * unsaved-changes dialog closes.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class ConfirmDoneHandler(
    private val onDone: (BrushSettings) -> Unit,
    private val viewModel: BrushEditorViewModel,
) : Function0<Unit> {
    override fun invoke() {
        onDone(viewModel.settingsCopy)
    }
}
