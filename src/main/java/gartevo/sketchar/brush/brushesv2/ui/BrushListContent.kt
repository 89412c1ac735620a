/*
 * Adds one list item per brush when invoked on a LazyListScope, so an instance can be passed
 * wherever a LazyColumn content lambda is expected. Each item stacks an optional spotlight, the
 * brush itself and, only when libraryActions is present, an edit icon and a delete button. A
 * remembered menuOpen flag per item is shared by the long-click handler, the edit icon and the
 * delete button. The list, panel state and callbacks are fixed at construction and read again on
 * each composition.
 */
package gartevo.sketchar.brush.brushesv2.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.growthplan.step2.task2.ui.DrawBehindSpotlight

internal class BrushListContent(
    private val brushesDataSets: SnapshotStateList<BrushV2>,
    private val brushesPanelState: BrushesPanelState,
    private val libraryActions: BrushActions?,
    private val onBrushClick: (BrushSettings) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(
        lazyColumn: LazyListScope,
    ) {
        // The count is taken from the list size at composition time. Items are keyed by localId,
        // so each remembered menuOpen flag stays with its brush rather than its position when
        // brushes are added, removed or moved. LazyList does not allow two items with the same
        // key, so localIds must be unique.
        lazyColumn.items(
            count = brushesDataSets.size,
            key = { brushesDataSets[it].localId },
            itemContent = { index ->
                val brush = brushesDataSets[index]
                val settings = brush.settings
                val menuOpen = remember { mutableStateOf(false) }
                Box(modifier = Modifier.fillMaxWidth()) {
                    // Equality on BrushSettings picks the single highlighted item. The spotlight
                    // is added before BrushItem, and Box draws children in order, so it sits
                    // behind the brush.
                    if (brushesPanelState.highlightedBrush == settings) {
                        DrawBehindSpotlight(modifier = Modifier.align(Alignment.Center))
                    }
                    BrushItem(
                        brush = settings,
                        currentBrush = brushesPanelState.selectedBrush,
                        onLongClick = libraryActions?.let {
                            // This is null when there are no libraryActions. Otherwise remember
                            // keeps one SetExpandedTrue instance per item across recompositions,
                            // built on the same menuOpen the edit icon uses.
                            remember { SetExpandedTrue(menuOpen) }
                        },
                        function = onBrushClick,
                    )
                    // The edit icon and delete button exist only when library actions are
                    // supplied, matching the null long-click above.
                    if (libraryActions != null) {
                        Box(modifier = Modifier.align(Alignment.TopEnd)) {
                            // The outer 4dp padding comes before size(28.dp), and the inner 4dp
                            // padding leaves 28 - 2×4 = 20dp for the glyph. The clip comes before
                            // clickable, so the touch ripple is circular.
                            Icon(
                                imageVector = Icons.Filled.Edit,
                                contentDescription = stringResource(id = R.string.edit),
                                modifier = Modifier
                                    .padding(4.dp)
                                    .size(28.dp)
                                    .clip(CircleShape)
                                    .clickable(onClick = remember { SetExpandedTrue(menuOpen) })
                                    .padding(4.dp),
                                tint = Color.White,
                            )
                            // Reading menuOpen.value here ties the button's enabled state to the
                            // flag. onDismiss is a remembered SetExpandedFalse on that same flag.
                            DeleteBrushButton(
                                enabled = menuOpen.value,
                                brush = brush,
                                actions = libraryActions,
                                onDismiss = remember { SetExpandedFalse(menuOpen) },
                            )
                        }
                    }
                }

            },
        )
    }
}
