/*
 * Emits true into shouldToggleVideo; every call sends the same value.
 */
package gartevo.sketchar.draw

internal class VideoClickEmitter(private val viewModel: DrawViewModel) {
    suspend fun run() {
        viewModel.shouldToggleVideo.emit(true)
    }
}
