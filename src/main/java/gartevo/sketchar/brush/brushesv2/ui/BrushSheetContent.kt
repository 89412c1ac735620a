/*
 * Builds the brush sheet body by handing everything to BrushPanel. Because it is declared as an
 * extension on ColumnScope, it can only be called from inside a Column's content.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import gartevo.sketchar.base.zip.BrushSet
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.state.BrushesPanelState

/**
 * Same forwarding as BrushesPanelContent. The ColumnScope receiver goes unused here, and all
 * arguments reach BrushPanel unchanged.
 */
@Composable
private fun ColumnScope.BrushSheetContent(
    modifier: Modifier,
    brushesPanelState: BrushesPanelState,
    onCategoryClick: (BrushSet) -> Unit,
    brushesDataSets: SnapshotStateList<BrushV2>,
    onBrushClick: (BrushSettings) -> Unit,
    libraryActions: BrushActions?,
) {
    // All arguments are passed by name, so their order here does not have to match this function's
    // parameter list.
    BrushPanel(
        modifier = modifier,
        brushesPanelState = brushesPanelState,
        onCategoryClick = onCategoryClick,
        brushesDataSets = brushesDataSets,
        onBrushClick = onBrushClick,
        libraryActions = libraryActions,
    )
}
