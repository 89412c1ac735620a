/*
 * Wraps a call to BrushEditorTopBar as a composable lambda object. The bar's flags, callbacks and
 * modifier are captured at construction, and each invoke renders the top bar with them. isBuiltIn
 * is passed on as isBuiltinCopy, and onBack becomes the bar's onClose handler.
 */
package gartevo.sketchar.brush.editor.ui

internal class BrushEditorBarContent(
    private val isBuiltIn: Boolean,
    private val showProBadge: Boolean,
    private val onBack: () -> Unit,
    private val onShare: () -> Unit,
    private val onDone: () -> Unit,
    private val modifier: androidx.compose.ui.Modifier
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() {
        gartevo.sketchar.brush.editor.ui.BrushEditorTopBar(
            isBuiltinCopy = isBuiltIn,
            showProBadge = showProBadge,
            onClose = onBack,
            onShare = onShare,
            onDone = onDone,
            modifier = modifier,
        )
    }
}
