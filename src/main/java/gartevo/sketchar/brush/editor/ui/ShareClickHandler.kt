/*
 * When Share is clicked, passes the view model's settingsCopy to onShare; this handler does not
 * close the editor or change any state.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class ShareClickHandler(
    private val onShare: (BrushSettings) -> Unit,
    private val viewModel: BrushEditorViewModel,
) : Function0<Unit> {
    override fun invoke() {
        onShare(viewModel.settingsCopy)
    }
}
