/*
 * CoroutineScope extension that fills the title and subtitle views of the first three products on
 * a PaywallFragment2 binding. It runs only once setup is OK and the product list is non-empty, and
 * it locks on the scope so calls on the same scope do not interleave. Each product's subscription
 * period picks a title and a price-per-unit string. The subtitle joins a trial prefix, that string
 * and the product's offer text. On success it calls markPriceDone; any exception is logged
 * instead.
 */
package gartevo.sketchar.purchase

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import java.util.Locale

fun CoroutineScope.updatePriceCoroutine3(fragment: PaywallFragment2) {
    synchronized(this) {
        if (fragment.setupIsOk) {
            if ((fragment.productList?.size ?: 0) > 0) {
                try {
                    // Indices 0..2 expect at least three products and offer texts. A shorter list
                    // throws inside the try, which leaves earlier views already set, skips
                    // markPriceDone and logs the error.
                    for (i in 0..2) {
                        val currentProduct =
                            Products.PRODUCTS.getProduct(fragment.productList?.get(i))

                        val purchaseType = currentProduct.subscriptionPeriod


                        // A null period leaves that product's views untouched.
                        purchaseType?.let { purchaseTypeStr ->
                            val titleRes: Int
                            val pertype: String
                            when (purchaseTypeStr) {
                                "WEEK" -> {
                                    titleRes = R.string.purchase_weekly_title
                                    // For example, a price string of 4.99 with a unit title of
                                    // Week gives "4.99/week".
                                    pertype = (currentProduct.priceString).toString() + "/" + fragment.getString(
                                        R.string.purchase_week_unit_title
                                    ).lowercase(
                                        Locale.ROOT
                                    );
                                }

                                "YEAR" -> {
                                    titleRes = R.string.purchase_annually_title
                                    pertype = (currentProduct.priceString).toString() + "/" + fragment.getString(
                                        R.string.purchase_year_unit_title
                                    ).lowercase(
                                        Locale.ROOT
                                    );
                                }

                                "MONTH" -> {
                                    titleRes = R.string.purchase_monthly_title
                                    pertype = (currentProduct.priceString).toString() + "/" + fragment.getString(
                                        R.string.purchase_month_unit_title
                                    ).lowercase(
                                        Locale.ROOT
                                    );
                                }

                                else -> {
                                    // Any other period string, not only a lifetime one, shows the
                                    // lifetime title and the bare price.
                                    titleRes = R.string.purchase_lifetime_title
                                    pertype = (currentProduct.priceString).toString();
                                }
                            }

                            // the binding's productNTitle / productNSubtitle views are looked up by field name
                            val title = fragment.binding.javaClass.getDeclaredField("product${i + 1}Title")
                                .get(fragment.binding) as TextView
                            title.setText(titleRes)
                            val subtitle = fragment.binding.javaClass.getDeclaredField("product${i + 1}Subtitle")
                                .get(fragment.binding) as TextView

                            // Trial products get a lowercased "then" prefix with a trailing space
                            // before the price.
                            val then = if (currentProduct.hasTrialPeriod()) {
                                fragment.getString(R.string.purchase_then_title).lowercase(Locale.ROOT) + " ";
                            } else ""
                            val offerText = fragment.offerTexts[i]
                            // Null or blank offer text adds nothing; otherwise it follows a comma,
                            // as in "then 4.99/week, offer".
                            val subOfferRes = if (offerText.isNullOrBlank()) "" else ", $offerText"

                            val subtitleText = String.format(
                                "%s%s%s", then, pertype, subOfferRes
                            )
                            subtitle.setText(subtitleText);
                        }
                    }
                    // Reached only when all three iterations complete without throwing.
                    fragment.markPriceDone()
                } catch (e: Exception) {
                    TimberLogger.logException("error  ${e.message} ${this}", e);
                }
            }
        }
    } // synchronized
}
