/*
 * A thin composable layer that hands panel state, brush data and callbacks to BrushPanel without
 * reading or changing any of them.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.zip.BrushSet
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.state.BrushesPanelState

/**
 * Forwards every argument unchanged to BrushPanel. A null libraryActions is passed through as
 * is.
 */
@Composable
private fun BrushesPanelContent(
    modifier: Modifier,
    brushesPanelState: BrushesPanelState,
    onCategoryClick: (BrushSet) -> Unit,
    brushesDataSets: SnapshotStateList<BrushV2>,
    onBrushClick: (BrushSettings) -> Unit,
    libraryActions: BrushActions?
) {
    // BrushPanel receives the caller's SnapshotStateList object itself, not a copy, so it sees the
    // caller's changes to that list.
    BrushPanel(
        modifier = modifier,
        brushesPanelState = brushesPanelState,
        onCategoryClick = onCategoryClick,
        brushesDataSets = brushesDataSets,
        onBrushClick = onBrushClick,
        libraryActions = libraryActions,
    )
}
