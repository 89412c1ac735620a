/*
 * Holds an original price text and an offer price text and, when invoked in a composition, renders
 * PriceComparison with both passed by name.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

import androidx.compose.runtime.Composable

private class PriceComparisonComposableLambda(
    private val originalPrice: String,
    private val offerPrice: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        PriceComparison(
            originalPrice = originalPrice,
            offerPrice = offerPrice,
        )
    }
}
