/*
 * Requests closing by emitting true on the model's shouldClose flow.
 */
package gartevo.sketchar.brush

class ShouldCloseEmitter(private val model: BrushViewModel) {
    suspend fun emit() {
        model.shouldClose.emit(true)
    }
}
