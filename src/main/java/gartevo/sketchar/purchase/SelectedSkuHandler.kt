/*
 * Selects the product id at the given index. An out-of-range index or a null list sets selectedSku
 * to null.
 */
package gartevo.sketchar.purchase

class SelectedSkuHandler(private val fragment: BuyProVersionLongFragment2) : (Int) -> Unit {
    override fun invoke(index: Int) {
        fragment.selectedSku = fragment.productList?.getOrNull(index)
    }
}
