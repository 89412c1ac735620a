/*
 * Fills the price texts of ProButtonPaywallFragment once setup has succeeded and at least one
 * product is known. The bottom price always shows the last product's price. The trial switch
 * decides the summary line: off gives the last product's price per week, on gives the trial text
 * followed by the first product's price per year, with offerText appended in both cases. Any
 * exception is logged and swallowed, and markPriceDone runs only when every step succeeds.
 */
package gartevo.sketchar.purchase

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger

internal fun ProButtonPaywallFragment.updatePrice(scope: CoroutineScope) {

    // Locks on the scope object, so only callers that pass the same scope exclude each other.
    synchronized(scope) {

        // A null productList counts as size 0, so nothing is updated until the list has items.
        if (setupIsOk && (productList?.size?:0) > 0) {


            try {
                val product = Products.PRODUCTS.getProduct(getLastProductSku())
                TimberLogger.logDebug(
                    "adaptyyy",
                    "period " + product.subscriptionPeriod + " " + scope
                );

                val weeklySubscription =
                    getString(R.string.purchase_weekly)

                val productTop = Products.PRODUCTS.getProduct(getFirstProductSku())



                TimberLogger.logDebug("adaptyyy", "productTop " + productTop + " " + scope)
                val subscriptionPriceValueDefaultView = productTop.priceString

                binding.bottomProductPrice.text = product.priceString

                // Switch off gives "<limited offer> <last price>/<week unit> <offerText>". Switch
                // on gives "<trial>, <then> <limited offer> <first price>/<year unit>.
                // <offerText>".
                if (binding.purchaseTrialSwitch2.isChecked() == false) {
                    binding.annualNotsure.setText(
                        String.format(
                            "%s %s/%s %s",
                            getString(R.string.limited_offer_banner_big_only),
                            product.priceString,
                            getString(R.string.purchase_week_unit_title),
                            offerText
                        )
                    )
                } else {
                    binding.annualNotsure.text = String.format(
                        "%s, %s %s %s/%s. %s",
                        getString(R.string.paywall_3day_trial),
                        getString(R.string.purchase_then_title).lowercase(),
                        getString(R.string.limited_offer_banner_big_only).lowercase(),
                        productTop.priceString,
                        getString(R.string.purchase_year_unit_title),
                        offerText
                    )
                }

                markPriceDone();
            } catch (e: Exception) {
                // Swallowing the error leaves the texts partly filled, and markPriceDone is never
                // reached.
                TimberLogger.logException( "error  " + e.message + " " + scope, e)

            }
        }

    }
}
