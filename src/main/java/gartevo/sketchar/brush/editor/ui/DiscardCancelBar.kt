/*
 * Lays out a Cancel button and then a Discard button in one Row, each calling its callback
 * directly.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun DiscardCancelBar(
    onCancel: () -> Unit,
    onDiscard: () -> Unit
) {
    Row {
        Button(
            onClick = onCancel,
            content = { Text("Cancel") }
        )

        // Declared second, so it follows Cancel in the Row's order.
        Button(
            onClick = onDiscard,
            content = { Text("Discard") }
        )
    }
}
