/*
 * Sends true through the controller's shouldVibrate; emit suspends, so call it from a coroutine.
 */
package gartevo.sketchar.engine.brush.helper

internal class RotationEmitter(private val controller: BrushCanvasController) {
    suspend fun emit() {
        controller.shouldVibrate.emit(true)
    }
}
