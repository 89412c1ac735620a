/*
 * Forwards every argument unchanged to BrushEditorScreen, adding only defaults: an empty Modifier
 * and showProBadge false. Callers that omit those two get a plain editor without the badge, and
 * the preview slot still takes a Modifier.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.zip.BrushSettings

@Composable
private fun BrushEditorScreenWrapper(
    viewModel: BrushEditorViewModel,
    onClose: () -> Unit,
    onDone: (BrushSettings) -> Unit,
    onShare: (BrushSettings) -> Unit,
    modifier: Modifier = Modifier,
    showProBadge: Boolean = false,
    previewSlot: @Composable (Modifier) -> Unit,
) {
    BrushEditorScreen(
        viewModel = viewModel,
        onClose = onClose,
        onDone = onDone,
        onShare = onShare,
        modifier = modifier,
        showProBadge = showProBadge,
        previewSlot = previewSlot,
    )
}
