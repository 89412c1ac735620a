/*
 * Emits the flashlight state fixed at construction into the view model's toggle flow.
 */
package gartevo.sketchar.draw

internal class FlashlightToggleEmitter(
    private val viewModel: DrawViewModel,
    private val enabled: Boolean,
) {
    suspend fun run() {
        viewModel.shouldToggleFlashlight.emit(enabled)
    }
}
