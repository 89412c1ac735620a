/*
 * Emits true into shouldSaveAndClose each time run is invoked.
 */
package gartevo.sketchar.draw

internal class SaveAndCloseEmitter(private val viewModel: DrawViewModel) {
    suspend fun run() {
        viewModel.shouldSaveAndClose.emit(true)
    }
}
