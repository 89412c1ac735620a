package gartevo.sketchar.brush.editor.ui

internal class BrushEditorCheckboxContent(
    private val title: String,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val modifier: androidx.compose.ui.Modifier,
    private val changed: Int,
    private val defaultMask: Int,
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.Composer, c: Int) {
        // CheckboxRow takes flags, mask and composer first and the checked value last, unlike
        // TextFieldRow, so keep this order.
        BrushEditorControls.CheckboxRow(
            androidx.compose.runtime.updateChangedFlags(changed or 1),
            defaultMask,
            composer,
            modifier,
            title,
            onCheckedChange,
            checked,
        )
    }
}
