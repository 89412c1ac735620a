/*
 * Holds what the undo popup shows; the defaults describe a hidden popup for an undone stroke.
 */
package gartevo.sketchar.brush.compose.undo

import gartevo.sketchar.brush.helper.UndoActionType
import gartevo.sketchar.brush.state.HistoryAction

data class UndoPopupState(
    val visible: Boolean = false,
    val undoType: HistoryAction = HistoryAction.UNDO,
    val undoAction: UndoActionType = UndoActionType.DEFAULT
)
