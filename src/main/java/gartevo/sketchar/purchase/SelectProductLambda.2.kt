package gartevo.sketchar.purchase

internal class SelectProductLambda(private val fragment: BuyProVersionLongFragment,
) : (Int) -> Unit {

    /**
     * A null productList leaves selectedSku null; a position outside the list throws.
     */
    override fun invoke(position: Int) {
        fragment.apply {
            selectedSku = productList?.get(position)
        }
    }
}
