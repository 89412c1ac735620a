/*
 * Gives the expandable brush panel a single entry point that takes its state, data, click
 * callbacks and close callback, and passes each on as received.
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
 * Forwards every argument unchanged to BrushPanelExpandable, including onCloseClick, which the
 * panel-level forwarders do not take.
 */
@Composable
private fun BrushesPanelWrapper(
    brushesPanelState: BrushesPanelState,
    brushesDataSets: SnapshotStateList<BrushV2>,
    onBrushClick: (BrushSettings) -> Unit,
    onCategoryClick: (BrushSet) -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier,
    libraryActions: BrushActions?,
) {
    // Arguments are passed by name, so their order here does not need to match either parameter
    // list. onCloseClick is the input this layer adds beyond what the BrushPanel forwarders pass.
    BrushPanelExpandable(
        brushesPanelState = brushesPanelState,
        brushesDataSets = brushesDataSets,
        onBrushClick = onBrushClick,
        onCategoryClick = onCategoryClick,
        onCloseClick = onCloseClick,
        modifier = modifier,
        libraryActions = libraryActions,
    )
}
