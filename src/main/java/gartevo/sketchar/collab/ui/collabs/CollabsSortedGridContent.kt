/*
 * Binds one contest source, the event callback and a grid state into a composable with no
 * parameters that renders CollabGrid. The caller supplies the grid state, so it controls the
 * scroll position.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import gartevo.sketchar.base.Contest
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.shared.datalist.DataListSource

internal class CollabsSortedGridContent(
	private val source: DataListSource<Contest>,
	private val onEvent: (CollabEvent) -> Unit,
	private val gridState: LazyGridState,
) : @Composable () -> Unit {
	
	@Composable
	override fun invoke() {
		CollabGrid(source, onEvent, gridState)
	}
}
