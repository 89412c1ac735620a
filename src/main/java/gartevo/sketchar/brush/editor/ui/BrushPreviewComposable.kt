package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Passes every argument unchanged to NamedBrushCard; the preview slot is only forwarded here.
 */
@Composable
private fun BrushPreviewComposable(
    brushName: String,
    previewSlot: @Composable androidx.compose.foundation.layout.q.() -> Unit,
    modifier: Modifier
) = NamedBrushCard(
    brushName = brushName,
    previewSlot = previewSlot,
    modifier = modifier
)
