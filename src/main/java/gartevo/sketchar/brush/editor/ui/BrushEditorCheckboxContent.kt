/*
 * Holds a checkbox row's title, checked state, change callback and modifier so that the row can be
 * drawn later as a plain composable lambda.
 */
package gartevo.sketchar.brush.editor.ui

internal class BrushEditorCheckboxContent(
    private val title: String,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val modifier: androidx.compose.ui.Modifier,
    private val changed: Int,
    private val defaultMask: Int,
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() {
        // Each call draws the checked value captured at construction, so showing a new state needs
        // a new instance.
        CheckboxRow(title, checked, onCheckedChange, modifier)
    }
}
