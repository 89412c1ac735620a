package gartevo.sketchar.brush

/** Opens the paywall by emitting a view effect. */
internal class OpenPaywallContinuation(
    private val viewModel: BrushViewModel,
) {

    /**
     * Emits ViewEffect.Share on brushEventFlow, which may suspend until collectors accept it.
     */
    suspend operator fun invoke() {
        viewModel.brushEventFlow.emit(ViewEffect.Share)
    }
}
