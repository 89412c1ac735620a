/*
 * Private composable that binds a text field row to the title state; each edit overwrites title.
 */
package gartevo.sketchar.brush.editor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import gartevo.sketchar.R
import gartevo.sketchar.brush.editor.ui.TextFieldRow

@Composable
private fun TitleFieldContent(title: MutableState<String>) {
    val stringResource = stringResource(R.string.brush_editor_set_name_hint)
    // The field starts empty whatever title holds, so the two match only after the first edit.
    TextFieldRow(
        placeholder = stringResource,
        initialText = "",
        onTextChange = { title.value = it }
    )
}
