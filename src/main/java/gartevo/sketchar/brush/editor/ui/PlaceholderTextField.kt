/*
 * Rounded, padded frame for a text field that shows a placeholder label while the shared text
 * value is empty. The caller's inner field is drawn on top of it.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun PlaceholderTextField(
    placeholder: String,
    fieldValue: MutableState<TextFieldValue>,
    inner: @Composable () -> Unit,
) {
    // fillMaxWidth comes before clip and background so the rounded shape spans the full width.
    // Padding comes last, so it insets the content but not the background.
    Box(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(9.dp))
            .background(BrushEditorColors.fieldBackground)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // fieldValue.value is read during composition, so the placeholder appears or disappears as
        // soon as the state changes. Text made only of spaces still counts as text and hides it.
        if (fieldValue.value.text.isEmpty()) {
            Text(
                placeholder,
                style = BrushEditorColors.textStyle(14.sp, BrushEditorColors.secondaryLabel),
            )
        }
        // The inner field is drawn after the placeholder, so inside the Box it sits above the
        // placeholder. Both are aligned to the start edge and centred vertically.
        inner()
    }
}
