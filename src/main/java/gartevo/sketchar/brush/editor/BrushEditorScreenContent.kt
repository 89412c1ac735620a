/*
 * Builds the brush editor's preview area by turning the controller's stroke flag and preview
 * bitmap into Compose state and drawing BrushPreviewContent inside a full-size BrushEditorPreview
 * bound to the same controller.
 */
package gartevo.sketchar.brush.editor

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import gartevo.sketchar.brush.editor.preview.BrushEditorPreview
import gartevo.sketchar.brush.editor.preview.BrushPreview

@Composable
fun BrushEditorScreenContent(controller: BrushPreview) {
    // State objects, not plain values, are passed down, so the values are read inside
    // BrushPreviewContent.
    val hasUserStroke = controller.hasUserStroke.collectAsState()
    val previewImage = controller.previewImage.collectAsState()
    BrushEditorPreview(
        controller = controller,
        modifier = Modifier
            .fillMaxSize(),
    ) {
        BrushPreviewContent(
            previewImage = previewImage,
            hasUserStroke = hasUserStroke,
            controller = controller,
        )
    }
}
