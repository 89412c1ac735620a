/*
 * Fills the banner's price views for a given SKU. It stores the SKU on the banner and looks up the
 * product. Under a lock on the banner it writes the price into the headline, the price label, the
 * subtitle, the per-period line and the period title. Any exception, including a null price
 * string, is logged and leaves the remaining views unchanged.
 */
package gartevo.sketchar.purchase

import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import java.util.Locale

internal class PriceUpdater(
    private val paywallBanner: PaywallBanner,
) : (String) -> Unit {
    override fun invoke(sku: String) {
        paywallBanner.selectedSku = sku
        // Locking on the banner keeps two price callbacks from interleaving their view updates.
        synchronized(paywallBanner) {
            TimberLogger.logDebug("adaptyyy", "START $paywallBanner")
            try {
                val period = Products.PRODUCTS.getProduct(paywallBanner.selectedSku)
                TimberLogger.logDebug("adaptyyy", "productTop $period $paywallBanner")
                val priceString = period.priceString
                // Only the first call finds the [price] placeholder, since the replaced text is
                // written back into the same view.
                paywallBanner.binding.topProductBestchoice.text =
                    paywallBanner.binding.topProductBestchoice.text.toString()
                        .replace("[price]", priceString!!)
                paywallBanner.binding.topProductPrice.text = priceString
                TimberLogger.logDebug("adaptyyy", "bottomPriceString $priceString $paywallBanner")
                val s = paywallBanner.binding.continueSubtitle.text
                // The subtitle is filled only while it is blank, so a later SKU does not overwrite
                // the first price shown.
                if (s.isNullOrBlank()) {
                    paywallBanner.binding.continueSubtitle.text =
                        paywallBanner.context.getString(R.string.purchase_then_per_year)
                            .replace("%@", priceString)
                }
                TimberLogger.logDebug("adaptyyy", "bottomPriceString ${period.price} $paywallBanner")
                // Replaces the numeric part of the localized price with the rounded price
                val perWeekText = String.format(
                    "%s /%s",
                    priceString.replace(Regex("[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*"),
                        Math.round(period.price / 1)
                            .toString()),
                    paywallBanner.context.getString(R.string.purchase_annual).lowercase(Locale.ROOT)
                )
                TimberLogger.logDebug("adaptyyy", "perWeekText ${perWeekText}v")
                paywallBanner.binding.topProductPerweek.text = perWeekText
                // Periods other than MONTH, YEAR or WEEK leave the title empty.
                paywallBanner.binding.topProductTitle.text = when (period.subscriptionPeriod) {
                    "MONTH" -> paywallBanner.context.getString(R.string.purchase_month_unit_title)
                        .lowercase(Locale.ROOT)

                    "YEAR" -> paywallBanner.context.getString(R.string.purchase_annual)
                    "WEEK" -> paywallBanner.context.getString(R.string.purchase_weekly)
                    else -> ""
                }
            } catch (e: Exception) {
                TimberLogger.logException("error  ${e.message} $paywallBanner", e)
            }
        }
    }
}
