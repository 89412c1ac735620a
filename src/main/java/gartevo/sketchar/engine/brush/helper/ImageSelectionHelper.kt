/*
 * Holds the add-image selection state in a MutableStateFlow and lets callers reset any active
 * selection to NONE. The state starts at NONE. clearSelectionState reads the current selection
 * once to choose a branch, then writes NONE through a compare-and-set loop so that a concurrent
 * write is not silently lost.
 */
package gartevo.sketchar.engine.brush.helper

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

import gartevo.sketchar.engine.brush.state.AddImageState
import gartevo.sketchar.engine.brush.state.SelectionState

class ImageSelectionHelper(
    private val cacheDir: File,
) {
    private val CoroutJob = SupervisorJob()
    /**
     * Main-dispatcher scope under a SupervisorJob, so a failing child coroutine does not cancel
     * its siblings.
     */
    private val CoroutineScope = CoroutineScope(CoroutJob + Dispatchers.Main)

    private val _addImageState = MutableStateFlow(
        AddImageState(
            selectionState = SelectionState.NONE
        )
    )

    fun clearSelectionState() {
        when (_addImageState.value.selectionState) {
            SelectionState.SELECTED -> {
                // Retries until compareAndSet succeeds, re-reading the latest value each time so
                // only selectionState is overwritten.
                do {
                    val state = _addImageState.value
                } while (!_addImageState.compareAndSet(
                        state,
                        state.copy(selectionState = SelectionState.NONE)
                    )
                )
            }
            SelectionState.MOVING -> {
                do {
                    val state = _addImageState.value
                } while (!_addImageState.compareAndSet(
                        state,
                        state.copy(selectionState = SelectionState.NONE)
                    )
                )
            }
            SelectionState.SELECTED_AWAY -> {
                do {
                    val state = _addImageState.value
                } while (!_addImageState.compareAndSet(
                        state,
                        state.copy(selectionState = SelectionState.NONE)
                    )
                )
            }
            else -> {}
        }
    }
}
