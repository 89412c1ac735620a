/*
 * Signals transformChanged on the controller with Unit; call it from a coroutine, since emit
 * suspends.
 */
package gartevo.sketchar.engine.brush.helper

internal class SetCurrentScaleEmitter(private val controller: BrushCanvasController) {
    suspend fun emit() {
        controller.transformChanged.emit(Unit)
    }
}
