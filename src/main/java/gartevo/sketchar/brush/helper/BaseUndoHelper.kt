/*
 * Keeps a bounded undo/redo history as three counters (current, oldest and total step), each held
 * in a state flow, and derives undo/redo button visibility from them. pushUndoStep moves current
 * forward and cuts total down to it, which drops any redo steps. Once current is UNDO_MAX_COUNT
 * steps ahead of oldest, it reports the oldest step through onStepTrimmed and moves oldest up. The
 * panel state is collected eagerly in scope, so close also stops those updates. Popup messages
 * show for one second and then hide.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import gartevo.sketchar.brush.compose.undo.UndoPopupState
import gartevo.sketchar.brush.state.HistoryAction
import gartevo.sketchar.brush.state.UndoRedoState

abstract class BaseUndoHelper(mainDispatcher: CoroutineDispatcher = Dispatchers.Main) {

    companion object {
        /**
         * The largest allowed distance between current and oldest: with oldest 0, the push that
         * makes current 51 trims step 0 and sets oldest to 1.
         */
        const val UNDO_MAX_COUNT = 51
    }
    /**
     * SupervisorJob keeps one failed child from cancelling the others, including the eagerly
     * started panel-state collection.
     */
    val scope = CoroutineScope(SupervisorJob() + mainDispatcher)

    private val _undoCurrentStep = MutableStateFlow(0)

    private val _undoStepTotal: MutableStateFlow<Int> = MutableStateFlow(
        0
    )
    private val _undoStepOldest: MutableStateFlow<Int> = MutableStateFlow(
        0
    )
    private val _undoPopupFlow = MutableStateFlow(UndoPopupState())

    /** Вызвать при сбросе undo-истории. */
    open fun resetUndoSteps() {
        setUndoCurrentStep(0)
        _undoStepOldest.value = 0
        _undoStepTotal.value = 0
    }

    /** Отменяет все корутины скоупа. */
    open fun close() {
        scope.cancel()
    }

    val undoStepOldest: Int
        get() = _undoStepOldest.value
    val undoCurrentStep: Int
        get() = _undoCurrentStep.value
    val undoStepTotal: Int
        get() = _undoStepTotal.value

    /**
     * Recomputed whenever the current, oldest or total step changes.
     */
    private val _undoPanelState: StateFlow<UndoRedoState?> = combine(
        _undoCurrentStep, _undoStepOldest, _undoStepTotal
    ) { current, oldest, total ->
            UndoRedoState(
                undoVisible = current > oldest,
                redoVisible = total > current
            )
        }.stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = UndoRedoState(undoVisible = false, redoVisible = false)
        )

    /**
     * Undo shows while current > oldest and redo while total > current; e.g. current 3, oldest 0,
     * total 5 shows both buttons, and both start hidden.
     */
    val undoPanelState: StateFlow<UndoRedoState?>
        get() = _undoPanelState

    val undoPopupFlow
        get() = _undoPopupFlow

    val undoStepOldestFlow
        get() = _undoStepOldest

    fun pushUndoStep() {
        setUndoCurrentStep(undoCurrentStep + 1)
        // Setting total to the new current discards redo: after undoing from 5 to 3, a push gives
        // current 4 and total 4, so redo is hidden.
        _undoStepTotal.value = undoCurrentStep
        if (undoCurrentStep - undoStepOldest >= UNDO_MAX_COUNT) {
            // Subclasses get the step number that is about to leave the window, before oldest
            // moves.
            onStepTrimmed(undoStepOldest)
            _undoStepOldest.value = undoStepOldest + 1
        }
    }

    /** Вызывается когда самый старый шаг вытеснен из undo-стека. */
    open fun onStepTrimmed(removedStep: Int) {}

    suspend fun sendRedoMessage(undoType: UndoActionType) {
        _undoPopupFlow.emit(UndoPopupState(true, HistoryAction.REDO, undoType))
        // The popup is shown, then hidden a second later with the same action and type, and the
        // caller stays suspended for that second.
        delay(1000)
        _undoPopupFlow.emit(UndoPopupState(false, HistoryAction.REDO, undoType))
    }

    suspend fun sendUndoMessage(undoType: UndoActionType) {
        _undoPopupFlow.emit(UndoPopupState(true, HistoryAction.UNDO, undoType))
        delay(1000)
        _undoPopupFlow.emit(UndoPopupState(false, HistoryAction.UNDO, undoType))
    }

    fun setUndoCurrentStep(newStep: Int) {
        this._undoCurrentStep.value = newStep
    }

    /**
     * Only total is set; the caller must keep oldest <= current <= total for visibility to make
     * sense.
     */
    fun setUndoStepTotal(total: Int) {
        _undoStepTotal.value = total
    }
}
