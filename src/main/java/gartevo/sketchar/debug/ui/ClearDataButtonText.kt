/*
 * Supplies the fixed label for a clear-data button as Compose Text, callable only where a RowScope
 * receiver is available.
 */
package gartevo.sketchar.debug.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ClearDataButtonText {
    @Composable
    fun RowScope.Content() {
        Text(
            text = "Clear all data, cache and close the app",
            modifier = Modifier
        )
    }
}
