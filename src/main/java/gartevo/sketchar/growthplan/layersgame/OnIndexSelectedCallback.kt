package gartevo.sketchar.growthplan.layersgame

internal class OnIndexSelectedCallback(private val viewModel: LayersGameViewModel) : (Int) -> Unit {
    /**
     * Forwards the index to onLayerDeleted.
     */
    override fun invoke(p1: Int) {
        viewModel.onLayerDeleted(p1)
    }
}
