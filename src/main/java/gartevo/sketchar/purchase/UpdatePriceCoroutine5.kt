/*
 * Fills the limited paywall's price views from the first and last products: the top price, a
 * crossed-out old price, a derived weekly price, a period title and, unless the config set it, a
 * discount badge. It runs once setup is ok, products exist and prices are not yet marked done.
 */
package gartevo.sketchar.purchase

import android.graphics.Paint
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger

internal fun BuyProVersionLimitedFragment2.updatePriceCoroutine5(scope: CoroutineScope) {
    // Locks on the scope object, so callers sharing one scope cannot fill the views at the same
    // time.
    synchronized(scope) {
        if (setupIsOk && (productList?.size ?: 0) > 0 && !priceDone) {
            try {
                val product3 = Products.PRODUCTS.getProduct(lastProductId)
                val period = product3.subscriptionPeriod
                TimberLogger.logDebug("adaptyyy", "period $period $scope")
                val per = getString(R.string.purchase_weekly)
                val product =
                    Products.PRODUCTS.getProduct(firstProductId)
                TimberLogger.logDebug("adaptyyy", "productTop $product $scope")
                val topPriceString = product.priceString
                binding.topProductPrice.text = topPriceString
                     TimberLogger.logDebug("adaptyyy", "topPriceString $topPriceString $scope")
                val tbt = binding.continueSubtitle.text
                // Fills the subtitle only when it is still blank, so text already set there is
                // kept.
                if (tbt.isNullOrBlank()) {
                    var yearlyThen = getString(R.string.purchase_then_per_year)
                    yearlyThen = yearlyThen.replace("%@", topPriceString)
                    binding.continueSubtitle.text = yearlyThen
                }
                val oldPriceString =
                    Products.PRODUCTS.getProduct(lastProductId).priceString
                binding.topProductPriceCrossed.setPaintFlags(binding.topProductPriceCrossed.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                binding.topProductPriceCrossed.text = oldPriceString
                // The yearly price is split over 52 weeks and rounded, so 49.99 gives 0.96, which
                // rounds to 1.
                val weekPrice =
                    (Products.PRODUCTS.getProduct(firstProductId).price / 52).roundToInt()

                // Replaces the numeric part of the formatted price while keeping its currency
                // symbols, so "$49.99" becomes "$1".
                val weekPriceString = topPriceString.replace("[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*".toRegex(), "$weekPrice")
                val perWeekText = String.format("%s /%s", weekPriceString, per.lowercase(Locale.ROOT))
                TimberLogger.logDebug("adaptyyy", "perWeekText $perWeekText" + "v")
                binding.topProductPerweek.text = perWeekText
                // An unknown period gives an empty title.
                binding.topProductTitle.text = when (product.subscriptionPeriod) {
                    "WEEK" -> getString(R.string.purchase_weekly)
                    "MONTH" -> getString(R.string.purchase_month_unit_title).lowercase(Locale.ROOT)
                    "YEAR" -> getString(R.string.purchase_annual)
                    else -> ""
                }
                if (!bestChoiceFromAdapty) {
                    // The saving is relative to the last product's price: 30 against 60 gives (1 -
                    // 0.5) * 100 = 50, shown as "-50%".
                    val perCent =
                        (1 - product.price / Products.PRODUCTS.getProduct(lastProductId).price) * 100
                    val bestchoiceText = "-${perCent.roundToInt()}%"

                    binding.topProductBestchoice.text = bestchoiceText
                }
                // Any exception above skips this step, so a later call can fill the prices again.
                markPriceDone()
            } catch (e: Exception) {
                TimberLogger.logException("error  ${e.message} $scope", e)
            }
        }
    }
}
