/*
 * Emits ViewEffect.Redo into the given shared flow and suspends until the flow accepts the event.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.flow.MutableSharedFlow
import gartevo.sketchar.brush.ViewEffect

// Отправляет событие после перемещения изображения слоя.
class MoveLayerEventAction(private val brushEventFlow: MutableSharedFlow<ViewEffect>) {
    suspend fun run() {
        brushEventFlow.emit(ViewEffect.Redo)
    }
}
