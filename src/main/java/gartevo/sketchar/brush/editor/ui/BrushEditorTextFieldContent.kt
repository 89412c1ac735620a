package gartevo.sketchar.brush.editor.ui

/**
 * Holds TextFieldRow's arguments so the same call can be replayed later with the values captured
 * at creation.
 */
internal class BrushEditorTextFieldContent(
    private val placeholder: String,
    private val initialText: String,
    private val onTextChange: (String) -> Unit,
    private val modifier: androidx.compose.ui.Modifier,
    private val singleLine: Boolean,
    private val changed: Int,
    private val defaultMask: Int,
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, c: Int) {
        // The incoming c is ignored; the stored changed flags are reused with bit 0 set.
        BrushEditorControls.TextFieldRow(
            placeholder,
            initialText,
            onTextChange,
            modifier,
            singleLine,
            composer,
            androidx.compose.runtime.updateChangedFlags(changed or 1),
            defaultMask,
        )
    }
}
