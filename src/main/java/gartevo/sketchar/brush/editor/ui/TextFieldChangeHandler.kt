/*
 * Text field change handler that always stores the new field value, including its selection, but
 * calls onTextChange only when the text itself differs.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class TextFieldChangeHandler(
    private val onTextChange: (String) -> Unit,
    private val fieldValue: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    override fun invoke(tfv: TextFieldValue) {
        // The comparison must happen before the state is overwritten, because afterwards both
        // sides would be equal. Cursor moves alone therefore never reach onTextChange.
        val same = tfv.text == fieldValue.value.text
        fieldValue.value = tfv
        if (!same) onTextChange(tfv.text)
    }
}
