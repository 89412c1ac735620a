package gartevo.sketchar.brush

// Coroutine body of exitMultiplayer: signals that the screen should close.
internal class ExitMultiplayerEmit(private val viewModel: BrushViewModel) {
    suspend operator fun invoke() {
        // The emit may suspend, so this must run inside a coroutine.
        viewModel.shouldClose.emit(true)
    }
}
