/*
 * Passes the first product's vendor id to listener; an empty list or a null id leaves listener
 * uncalled.
 */
package gartevo.sketchar.purchase

import com.adapty.models.AdaptyPaywallProduct

internal  class FirstProductIdListener(val listener: (String) -> Unit) :
    Function1<List<AdaptyPaywallProduct>, Unit> {
    override fun invoke(result: List<AdaptyPaywallProduct>) {
        result.firstOrNull()?.vendorProductId?.let {  placementProdId ->
            listener(placementProdId)
        }
    }

}
