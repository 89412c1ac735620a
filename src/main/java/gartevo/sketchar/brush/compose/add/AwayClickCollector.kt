/*
 * Turns a stream of selection actions into callbacks: only AWAY triggers work, and every other
 * value is ignored.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.brush.BrushViewModel.SelectionAction

internal class AwayClickCollector(
    private val lassoSelected: (List<Offset>) -> Unit,
    private val lassoPointsAfterMove: MutableState<List<Offset>>,
    private val awayClicked: () -> Unit
) : FlowCollector<SelectionAction> {
    override suspend fun emit(value: SelectionAction) {
        when (value) {
            SelectionAction.AWAY -> {
                // Reads the lasso points as they stand when AWAY arrives and hands them over
                // before awayClicked runs.
                lassoSelected(lassoPointsAfterMove.value)
                awayClicked()
            }
            else -> Unit
        }
    }
}
