/*
 * Emits true into shouldReplaceSketch to request a sketch replacement.
 */
package gartevo.sketchar.draw

internal class ReplaceClickEmitter(private val viewModel: DrawViewModel) {
    suspend fun run() {
        viewModel.shouldReplaceSketch.emit(true)
    }
}
