/*
 * When Done is clicked, passes the view model's settingsCopy to onDone straight away, without
 * opening any dialog.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class DoneClickHandler(
    private val onDone: (BrushSettings) -> Unit,
    private val viewModel: BrushEditorViewModel,
) : Function0<Unit> {
    override fun invoke() {
        onDone(viewModel.settingsCopy)
    }
}
