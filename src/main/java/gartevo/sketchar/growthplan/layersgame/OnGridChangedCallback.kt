package gartevo.sketchar.growthplan.layersgame

internal class OnGridChangedCallback(private val viewModel: LayersGameViewModel) :
    (Int, Int, Int) -> Unit {
    /**
     * Passes the three values unchanged and in order.
     */
    override fun invoke(p1: Int, p2: Int, p3: Int) {
        viewModel.onLayerSelected(p1, p2, p3)
    }
}
