/*
 * Notifies the controller's transformChanged with Unit; emit suspends, so call it from a
 * coroutine.
 */
package gartevo.sketchar.engine.brush.helper

internal class SetTransformEmitter(private val controller: BrushCanvasController) {
    suspend fun emit() {
        controller.transformChanged.emit(Unit)
    }
}
