package gartevo.sketchar.engine.brush.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds undo step counters as state flows for subclasses.
 */
abstract class UndoManager {
    /**
     * SupervisorJob keeps one failed child from cancelling the other jobs in this scope.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val _undoCurrentStep = MutableStateFlow(0)
    private val _undoStepTotal = MutableStateFlow(0)
    private val _undoStepOldest = MutableStateFlow(0)
    val undoStepOldest: Int get() = _undoStepOldest.value

    fun getScope() : CoroutineScope {
        return scope
    }
    fun getUndoCurrentStep() : Int {
        return _undoCurrentStep.value
    }

    fun setUndoStepOldest(step: Int){
        // The update replaces the value unconditionally.
        _undoStepOldest.update { step }
    }

    fun setUndoCurrentStep(step: Int){
        _undoCurrentStep.update { step }
    }

    fun setUndoStepTotal(step: Int){
        _undoStepTotal.update { step }
    }

    companion object {
        const val UNDO_MAX_COUNT = 51
    }
}
