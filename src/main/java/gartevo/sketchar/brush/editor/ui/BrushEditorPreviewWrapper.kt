/*
 * Wraps the ViewEffect composable in an object that can be passed as composable content.
 */
package gartevo.sketchar.brush.editor.ui

internal class BrushEditorPreviewWrapper : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() {
        gartevo.sketchar.brush.editor.ui.ViewEffect()
    }
}
