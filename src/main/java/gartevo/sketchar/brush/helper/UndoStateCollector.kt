/*
 * Turns each current undo step index into an UndoRedoState that says whether undo and redo should
 * show, logs the figures, and forwards the state to the wrapped collector.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.state.UndoRedoState

class UndoStateCollector(
    private val unsafeFlow: FlowCollector<UndoRedoState>,
    private val helper: BaseUndoHelper
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Example: with oldest 0, total 3 and value 3, undo is true and redo is false.
        val undoVisible = value > helper.undoStepOldest
        val redoVisible = helper.undoStepTotal > value
        val oldest = helper.undoStepOldestFlow.value
        val total = helper.undoStepTotal
        TimberLogger.logDebug(
            "undotest",
            "helper undo " + undoVisible + " redo " + redoVisible + " current " + value + " oldest " + oldest + "  total " + total + " " + helper
        )
        unsafeFlow.emit(
            UndoRedoState(
                undoVisible,
                redoVisible
            )
        )
    }
}
