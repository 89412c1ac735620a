/*
 * Passes the save, discard and cancel callbacks straight to SaveChangesPrompt, adding no state or
 * layout.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.Composable

@Composable
private fun ActionBarComposable(
    onSave: () -> Unit,
    onDiscard: () -> Unit,
    onCancel: () -> Unit
) = SaveChangesPrompt(
    onSave = onSave,
    onDiscard = onDiscard,
    onCancel = onCancel
)
