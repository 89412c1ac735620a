/*
 * Shows one Save button whose click calls onSave directly, with no wrapper, state or layout around
 * it.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun SaveButtonBar(onSave: () -> Unit) {
    Button(
        onClick = onSave,
        content = { Text("Save") }
    )
}
