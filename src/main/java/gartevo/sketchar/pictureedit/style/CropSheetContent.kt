/*
 * Wraps StyleTopBar inside a column, passing the dismiss and crop callbacks through unchanged.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
private fun ColumnScope.CropSheetContent(onDismiss: () -> Unit, onCrop: () -> Unit) {
  StyleTopBar(onDismiss = onDismiss, onCrop = onCrop)
}
