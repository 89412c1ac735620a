/*
 * Holds a text field row's placeholder, starting text, change callback, modifier and single-line
 * flag so that the row can be drawn later as a composable lambda.
 */
package gartevo.sketchar.brush.editor.ui

internal class BrushEditorTextFieldContent(
    private val placeholder: String,
    private val initialText: String,
    private val onTextChange: (String) -> Unit,
    private val modifier: androidx.compose.ui.Modifier,
    private val singleLine: Boolean,
    private val changed: Int,
    private val defaultMask: Int,
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() {
        // initialText is fixed when this is built; edits go out only through onTextChange.
        TextFieldRow(placeholder, initialText, onTextChange, modifier, singleLine)
    }
}
