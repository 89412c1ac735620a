/*
 * Captures every argument of one YearlyPlanCard call, including the price as text and as an Int
 * and both offer texts, so that the composition can replay that call when its recompose scope is
 * invalidated.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart lambda that calls [YearlyPlanCard] again when its recompose scope is invalidated.
 */
private class YearPriceOfferContentLambda(
    private val productSelected: MutableState<Int>,
    private val yearPrice: String,
    private val yearPriceInt: Int,
    private val onProductSelected: (Int) -> Unit,
    private val tintColor: Long,
    private val tintColorBg: Long,
    private val offerOnText: String,
    private val offerOffText: String,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // Arguments pass through unchanged. The force parameter is ignored; instead, changed or 1
        // sets the lowest flag bit before updateChangedFlags, so the replayed call recomposes
        // rather than skips.
        YearlyPlanCard(
            productSelected = productSelected,
            yearPrice = yearPrice,
            yearPriceInt = yearPriceInt,
            onProductSelected = onProductSelected,
            tintColor = tintColor,
            tintColorBg = tintColorBg,
            offerOnText = offerOnText,
            offerOffText = offerOffText,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
