/*
 * Forwards the brush name, a modifier and a BoxScope preview slot to NamedBrushCard, which
 * receives the slot as its content.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun BrushPreviewComposable(
    brushName: String,
    previewSlot: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit,
    modifier: Modifier
) = NamedBrushCard(
    name = brushName,
    content = previewSlot,
    modifier = modifier
)
