/*
 * Fills the limited-offer screen's price views once: the first product's price, the last product's
 * price struck through, a per-week price, a period title and a discount badge. Products come from
 * Products.PRODUCTS through getFirstProduct and getLastProduct, and the views are written through
 * the fragment's binding. It needs setupIsOk and a non-empty productList, and until markPriceDone
 * runs, each later call repeats the work.
 */
package gartevo.sketchar.purchase

import android.graphics.Paint
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import kotlin.math.roundToInt

internal class BlackFridayUpdatePriceCoroutine(private val fragment: BuyProLimitedFragment) {
  suspend fun invokeSuspend(scope: CoroutineScope) {
    // Holds the scope object's monitor, so calls that share one scope run this body one at a time.
    synchronized(scope) {
      fragment.apply {
        // A null productList counts as size 0, so the body is skipped.
        if (setupIsOk && productList?.size ?: 0 > 0) {
          if (!priceDone) {
            try {
              val weeklyLabel = arrayOfNulls<Any>(2)
              TimberLogger.logDebug(
                "adaptyyy",
                "period ${Products.PRODUCTS.getProduct(getLastProduct()).subscriptionPeriod} $scope"
              )
              val weeklyString = getString(R.string.purchase_weekly)
              val topProduct = Products.PRODUCTS.getProduct(getFirstProduct())

              TimberLogger.logDebug("adaptyyy", "productTop $topProduct $scope")

              val topPriceString = topProduct.priceString
              binding.topProductPrice.text = topPriceString
              TimberLogger.logDebug("adaptyyy", "topPriceString $topPriceString $scope")

              val bottomPriceString = Products.PRODUCTS.getProduct(getLastProduct()).priceString
              binding.topProductPriceCrossed.paintFlags =
                binding.topProductPriceCrossed.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG
              binding.topProductPriceCrossed.text = bottomPriceString
              // The first product's price divided by 52 and rounded, e.g. 59.99 gives 1.15 and the
              // text "1".
              val priceVal =
                (Products.PRODUCTS.getProduct(getFirstProduct()).price / 52).roundToInt().toString()
              // The regex replaces the number inside the price string with that value and keeps
              // the text around it, so "$59.99" becomes "$1"; a null price string throws here and
              // is caught below.
              weeklyLabel[0] =
                topPriceString!!.replace("[\\d]+[\\s,.]*[\\d]*[\\s,.]*[\\d]*".toRegex(), priceVal)
              weeklyLabel[1] = weeklyString.lowercase()
              val perWeekText = String.format("%s /%s", *weeklyLabel)
              TimberLogger.logDebug("adaptyyy", "perWeekText $perWeekText" + "v")
              binding.topProductPerweek.text = perWeekText

              // Set top label
              var labelText = ""
              // Periods other than WEEK, MONTH and YEAR leave the title empty.
              when (topProduct.subscriptionPeriod) {
                "WEEK" -> labelText = getString(R.string.purchase_weekly)
                "MONTH" -> labelText =
                  getString(R.string.purchase_month_unit_title).lowercase()

                "YEAR" -> labelText = getString(R.string.purchase_annual)
              }
              binding.topProductTitle.text = labelText

              // Set top best option label
              val topBestDiff = (
                100 * (1 -
                    Products.PRODUCTS.getProduct(getFirstProduct()).price /
                    Products.PRODUCTS.getProduct(getLastProduct()).price)
              ).roundToInt()
              val topBestDiffPercentBadge = "-$topBestDiff%"
              val bestChoiceFromAdapty = bestChoiceFromAdapty
              // The badge and the circle are written only when their flag is false; otherwise
              // their current text stays.
              if (!bestChoiceFromAdapty) binding.topProductBestchoice.text =
                topBestDiffPercentBadge

              // Set top circle label
              val discountCircleFromAdapty = discountCircleFromAdapty
              if (!discountCircleFromAdapty) binding.discountCircle.text = topBestDiffPercentBadge
              // Reached only when no step above threw, so a failure leaves priceDone unset for a
              // later retry.
              markPriceDone()
            } catch (e: Exception) {
              TimberLogger.logException( "error  ${e.message} $scope",e)
            }

          }
        }
      }
    }
  }
}
