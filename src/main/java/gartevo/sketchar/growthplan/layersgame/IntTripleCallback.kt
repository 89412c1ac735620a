package gartevo.sketchar.growthplan.layersgame

internal class IntTripleCallback(
    private val viewModel: LayersGameViewModel,
): (Int, Int, Int) -> Unit {
    /**
     * Forwards all three Int arguments unchanged and in the same order.
     */
    override fun invoke(id: Int, duration: Int, delay: Int) {
        viewModel.setLayerElementCoords(id, duration, delay)
    }
}
