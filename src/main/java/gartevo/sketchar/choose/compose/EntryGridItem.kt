/*
 * Renders the tile for the entry at an index, marking it selected when its URL is reported
 * selected.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun EntryGridItem(
  index: Int,
  items: List<PortfolioEntry>,
  isSelected: (String) -> Boolean,
  onToggle: (Long) -> Unit
) {
  val entry = items[index]
  PickTabContent.ChoiceTile(
    entry = entry,
    isSelected = isSelected(entry.url),
    onClick = remember(entry, onToggle) { ToggleEntryAction(entry, onToggle) }
  )
}
