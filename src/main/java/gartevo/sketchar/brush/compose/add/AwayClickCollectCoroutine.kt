/*
 * Runs the away-click handling for as long as the calling coroutine stays active, passing every
 * SelectionAction from the flow to one AwayClickCollector.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.SharedFlow
import gartevo.sketchar.brush.BrushViewModel.SelectionAction

internal suspend fun awayClickCollectCoroutine(
    shouldMakePhotoFlow: SharedFlow<SelectionAction>,
    lassoSelected: (List<Offset>) -> Unit,
    lassoPointsAfterMove: MutableState<List<Offset>>,
    awayClicked: () -> Unit
) {
    val collector = AwayClickCollector(lassoSelected, lassoPointsAfterMove, awayClicked)
    // A SharedFlow never completes, so this call returns only through cancellation.
    shouldMakePhotoFlow.collect(collector)
}
