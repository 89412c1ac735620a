/*
 * Click callback that forwards the entry's id only when the entry is selectable; otherwise clicks
 * do nothing.
 */
package gartevo.sketchar.choose.compose

class ToggleEntryAction(
  private val entry: PortfolioEntry,
  private val onToggle: (Long) -> Unit
) : () -> Unit {
  override operator fun invoke() {
    if (entry.isSelectable) {
      onToggle(entry.id)
    }
  }
}
