/*
 * Emits true into the view model's shouldHideWait flow on every run call.
 */
package gartevo.sketchar.draw

internal class PhotoEmitter(private val viewModel: DrawViewModel) {
    suspend fun run() {
        viewModel.shouldHideWait.emit(true)
    }
}
