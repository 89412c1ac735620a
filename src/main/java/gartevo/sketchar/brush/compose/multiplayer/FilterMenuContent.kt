/*
 * Fills a dropdown column with one item per SessionAccess entry; clicking an item writes that
 * entry to the shared selected filter and closes the menu by clearing the shared expanded flag.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
private fun ColumnScope.FilterMenuContent(
    filterLabels: Map<SessionAccess, String>,
    dark: Boolean,
    selectedFilter: MutableState<SessionAccess>,
    filterMenuExpanded: MutableState<Boolean>
) {
    SessionAccess.entries.forEach { entry ->
        DropdownMenuItem(
            text = {
                val filterText = filterLabels[entry].orEmpty()
                Text(
                    filterText,
                    color = if (selectedFilter.value == entry) {
                        if (dark) Color.White else Color.Black
                    } else {
                        Color.Gray
                    }
                )
            },
            onClick = {
                selectedFilter.value = entry
                filterMenuExpanded.value = false
            }
        )
    }
}
