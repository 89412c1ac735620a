/*
 * Sets selectedSku to the productList entry at the given index, or to null when the list is null.
 */
package gartevo.sketchar.purchase

internal class SelectItemAction(
    private val fragment: FeatureBasedPaywallFragment
) : Function1<Int, Unit> {
    override fun invoke(item: Int) {
        val index = item
        val productList = fragment.productList
        fragment.selectedSku = productList?.get(index)
    }
}
