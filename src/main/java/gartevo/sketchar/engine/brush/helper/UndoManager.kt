/*
 * Keeps the undo position counters (current, total and oldest step) in state flows and exposes
 * them as plain Int properties. Subclasses share a main-thread coroutine scope built on a
 * SupervisorJob, so one failing child leaves its siblings running.
 */
package gartevo.sketchar.engine.brush.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

abstract class UndoManager {
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val _undoCurrentStep = MutableStateFlow(0)
    private val _undoStepTotal = MutableStateFlow(0)
    private val _undoStepOldest = MutableStateFlow(0)
    // Read and written as properties by DrawUndoHelper; each write replaces the flow's value.
    var undoStepOldest: Int
        get() = _undoStepOldest.value
        set(step) { _undoStepOldest.update { step } }

    var undoCurrentStep: Int
        get() = _undoCurrentStep.value
        set(step) { _undoCurrentStep.update { step } }

    var undoStepTotal: Int
        get() = _undoStepTotal.value
        set(step) { _undoStepTotal.update { step } }

    /**
     * Returns the same scope instance on every call, so callers and subclasses launch into one
     * shared job.
     */
    fun getScope() : CoroutineScope {
        return scope
    }

    companion object {
        const val UNDO_MAX_COUNT = 51
    }
}
