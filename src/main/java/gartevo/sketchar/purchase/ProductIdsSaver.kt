/*
 * Caches the vendor product ids of a paywall's products in Hawk, under the key both paywall
 * fragments read at startup. An empty product list leaves the previously saved ids in place and
 * logs a warning with the placement id.
 */
package gartevo.sketchar.purchase

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.logWarning

internal class ProductIdsSaver(private val paywall: AdaptyPaywall) : (List<AdaptyPaywallProduct>) -> Unit {
    override fun invoke(products: List<AdaptyPaywallProduct>) {
        // Hawk.put replaces any earlier list, so only a non-empty answer can overwrite the cache.
        if (products.isNotEmpty()) {
            Hawk.put(
                AdaptyHelper.EXTRA_ADAPTY_CONFIG_PRODUCTS, products.map { it.vendorProductId }
            )
        } else {
            logWarning("Paywall!","getPaywallProducts вернул пусто для ${paywall.placement.id}, сохранённые продукты оставляем")
        }
    }
}
