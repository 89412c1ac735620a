/*
 * Click handler that passes the bound StarsData's purchaseId to onBuyClick on every call.
 */
package gartevo.sketchar.purchase.ui.starspaywall

internal class StarBuyClickAction(
    private val onBuyClick: (String) -> Unit,
    private val oneStar: StarsData
) : () -> Unit {

    override fun invoke() {
        onBuyClick(oneStar.purchaseId)
    }
}
