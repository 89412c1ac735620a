package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.MutableSharedFlow
import gartevo.sketchar.brush.ViewEffect
import gartevo.sketchar.brush.state.BrushAlertType

// Показывает ошибку пустого слоя при перемещении, затем отправляет завершающее событие.
class ShowEmptyErrorAction(private val brushEventFlow: MutableSharedFlow<ViewEffect>) {
    suspend fun run() {
        brushEventFlow.emit(ViewEffect.SetType(BrushAlertType.MOVE_LAYER_IS_EMPTY))
        // Redo follows the alert, so the move still sends its usual completion event.
        brushEventFlow.emit(ViewEffect.Redo)
    }
}
