/*
 * Fills a lazy grid with portfolio entries. It shows one full-row placeholder only when the list
 * is empty and loading has finished; otherwise it emits one tile per entry.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

class EntryGridContent(
  private val entries: SnapshotStateList<PortfolioEntry>,
  private val loading: State<Boolean>,
  private val isSelected: (String) -> Boolean,
  private val onToggle: (Long) -> Unit
) : (LazyGridScope) -> Unit {
  override operator fun invoke(grid: LazyGridScope) {
    // While loading is true, an empty list emits no items, not the placeholder.
    if (entries.isEmpty() && !loading.value) {
      grid.item(span = GridItemSpanLambda(), content = PortfolioGridSingletons.lambda_1)
    } else {
      grid.items(
        count = entries.size,
        key = ItemKeyProvider(EntryIdSelector(), entries),
        span = null,
        contentType = ItemContentTypeProvider(NullEntryMapper(), entries)
      ) { idx ->
        EntryGridItem(idx, entries, isSelected, onToggle)
      }
    }
  }
}
