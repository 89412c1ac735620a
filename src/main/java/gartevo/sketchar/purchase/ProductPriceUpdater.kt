/*
 * Fills two purchase buttons with price text from the fragment's products. The fragment's current
 * product and the default SKU product are matched by index with bottomButton and centerButton.
 * Child views 1 to 4 of each button are shown, hidden or given text according to the product's
 * subscription period and whether it has a trial. A missing product triggers a layout refresh
 * instead. Afterwards, the continue button is always updated from the trial switch.
 * RuntimeExceptions are caught and logged, so run never throws.
 */
package gartevo.sketchar.purchase

import android.view.View
import android.widget.TextView
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import kotlin.math.roundToInt

class ProductPriceUpdater(private val fragment: BuyProVersionFragment): Runnable {
    override fun run() {
        try {
            // Fetched first so that a missing binding throws before any view is touched. The value
            // itself is only logged.
            val binding = fragment.requireBinding()
            // A null or empty productList skips all button work, but the continue button below is
            // still updated.
            if (fragment.productList?.isEmpty() == false) {
                // Index 0 is the fragment's current product and index 1 is the default SKU. Each
                // is paired with the button at the same index in productButtons.
                val products = listOf(fragment.product(), Products.PRODUCTS.getProduct(fragment.defaultSku()))
                val productButtons = listOf(fragment.bottomButton, fragment.centerButton)
                products.forEachIndexed { i, productBottom ->
                    TimberLogger.logDebug("adaptyyy", "old productBottom  $productBottom $binding");
                    if (productBottom != null) {
                        // The intro price is shown when present. A null or empty intro price falls
                        // back to priceString.
                        val price = if (productBottom.introPriceString?.isNotEmpty() == true) {
                            productBottom.introPriceString
                        } else {
                            productBottom.priceString
                        }
                        val currentButton = productButtons[i]
                        when (productBottom.subscriptionPeriod) {
                            "YEAR" -> {
                                var unitTitle = ""
                                // The divisor defaults to 1, so an unrecognised period shows the
                                // full annual price with an empty unit title.
                                var teamAnnual = 1
                                // The unit comes from the fragment's current product, not from
                                // productBottom. For the default-SKU button, the yearly price is
                                // therefore split by the current product's period.
                                val period = fragment.product()?.subscriptionPeriod;
                                TimberLogger.logDebug("adaptyy", "period $period")
                                // A null period leaves this button's texts as they were.
                                if (period != null) {
                                    when (period) {
                                        "MONTH" -> {
                                            teamAnnual = 12
                                            unitTitle = fragment.getString(R.string.purchase_month_unit_title)
                                        }
                                        "WEEK" -> {
                                            teamAnnual = 52
                                            unitTitle = fragment.getString(R.string.purchase_week_unit_title)
                                        }
                                        "YEAR" -> {
                                            teamAnnual = 1
                                            unitTitle = fragment.getString(R.string.purchase_year_unit_title)
                                        }
                                    }
                                    // Example: price 59.99 with a MONTH period gives 59.99 / 12 ≈
                                    // 5.0, which rounds to 5. The currency unit and unit title
                                    // follow that number.
                                    if (productBottom.hasTrialPeriod()) {
                                        // In the trial layout, view 1 shows the fragment's
                                        // titleString, views 2 and 3 are hidden, and view 4
                                        // carries the price line.
                                        val annualPriceSH = String.format(
                                            "%s %s/%s (~%s%s/%s)",
                                            fragment.getString(R.string.purchase_then_title),
                                            price,
                                            fragment.getString(R.string.purchase_year_unit_title),
                                            Math.round(productBottom.price / teamAnnual),
                                            productBottom?.currencyUnit,
                                            unitTitle
                                        )
                                        (currentButton?.get(1) as? TextView)?.text = fragment.titleString
                                        (currentButton?.get(2) as? TextView)?.visibility = View.GONE
                                        (currentButton?.get(3) as? TextView)?.visibility = View.GONE
                                        (currentButton?.get(4) as? TextView)?.visibility = View.VISIBLE
                                        (currentButton?.get(4) as? TextView)?.text = annualPriceSH
                                    } else {
                                        // In the layout without a trial, views 2 and 3 are visible
                                        // and view 3 carries the price line, while view 4 is
                                        // hidden.
                                        val annualPriceSH = String.format(
                                            "%s (~%s%s/%s)",
                                            price,
                                            Math.round(productBottom.price / teamAnnual),
                                            productBottom?.currencyUnit,
                                            unitTitle
                                        )
                                        (currentButton?.get(1) as? TextView)?.text = fragment.getString(R.string.purchase_annual)
                                        (currentButton?.get(2) as? TextView)?.visibility = View.VISIBLE
                                        (currentButton?.get(3) as? TextView)?.visibility = View.VISIBLE
                                        (currentButton?.get(3) as? TextView)?.text = annualPriceSH
                                        (currentButton?.get(4) as? TextView)?.visibility = View.GONE
                                    }
                                    val oldPrice = fragment.product()?.price ?: 1.0
                                    (Math.round(productBottom.price / teamAnnual) / oldPrice * 100).toDouble().roundToInt()
                                }
                            }
                            "WEEK" -> {
                                // Weekly and monthly products show their unit title in view 1 and
                                // the plain price in view 3.
                                var unitTitle = fragment.getString(R.string.purchase_week_unit_title)
                                (currentButton?.get(1) as? TextView)?.text = unitTitle
                                (currentButton?.get(2) as? TextView)?.visibility = View.VISIBLE
                                (currentButton?.get(3) as? TextView)?.visibility = View.VISIBLE
                                (currentButton?.get(3) as? TextView)?.text = price
                                (currentButton?.get(4) as? TextView)?.visibility = View.GONE
                            }
                            "MONTH" -> {
                                var unitTitle = fragment.getString(R.string.purchase_month_unit_title)
                                (currentButton?.get(1) as? TextView)?.text = unitTitle
                                (currentButton?.get(2) as? TextView)?.visibility = View.VISIBLE
                                (currentButton?.get(3) as? TextView)?.visibility = View.VISIBLE
                                (currentButton?.get(3) as? TextView)?.text = price
                                (currentButton?.get(4) as? TextView)?.visibility = View.GONE
                            }
                            // Without a subscription period the button is left unchanged
                            null -> {}
                            else -> {
                                // Any other non-null period is labelled with the monthly unit
                                // title.
                                var unitTitle = fragment.getString(R.string.purchase_month_unit_title)
                                (currentButton?.get(1) as? TextView)?.text = unitTitle
                                (currentButton?.get(2) as? TextView)?.visibility = View.VISIBLE
                                (currentButton?.get(3) as? TextView)?.visibility = View.VISIBLE
                                (currentButton?.get(3) as? TextView)?.text = price
                                (currentButton?.get(4) as? TextView)?.visibility = View.GONE
                            }
                        }
                    } else {
                        // Without a product, the fragment is asked to refresh its layout instead
                        // of filling this button.
                        fragment.postLayoutRefresh()
                    }

                }
            }
            // This runs even when the product list was empty. It reads fragment.binding, not the
            // local binding checked above.
            fragment.updateContinueButton(fragment.binding.purchaseTrialSwitch.isChecked)
        } catch (e: IllegalArgumentException) {
            // IllegalArgumentException is logged here. Any other RuntimeException, for example
            // from the binding or the view lookups, is logged by the next catch.
            TimberLogger.logException("no binding", e)
        } catch (e: RuntimeException) {
            TimberLogger.logException("no binding", e)
        }
    }

}
