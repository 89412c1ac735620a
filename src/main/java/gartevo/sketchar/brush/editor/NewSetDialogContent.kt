/*
 * Private composable for the dialog's create button, which is enabled only when the trimmed title
 * is non-empty.
 */
package gartevo.sketchar.brush.editor

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.brush.editor.ui.BrushEditorColors

@Composable
private fun NewSetDialogContent(
    onCreate: (String) -> Unit,
    title: MutableState<String>
) {
    // Trimmed on each recomposition, so "  Sky " submits "Sky", and a title of only spaces
    // disables the button.
    val trimmed = title.value.trim()
    TextButton(
        onClick = { onCreate(trimmed) },
        enabled = trimmed.isNotEmpty()
    ) {
        // The label is white when enabled and the secondary label color otherwise, following the
        // same non-empty check.
        Text(
            text = stringResource(R.string.auth_popup_create),
            style = BrushEditorColors.textStyle(
                14.sp,
                if (trimmed.isNotEmpty()) Color.White else BrushEditorColors.secondaryLabel
            )
        )
    }
}
