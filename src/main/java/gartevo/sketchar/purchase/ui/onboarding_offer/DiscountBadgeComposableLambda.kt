/*
 * Keeps one discount text and, when invoked as a composable, renders DiscountBadge with that text
 * as its discount argument.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

import androidx.compose.runtime.Composable

private class DiscountBadgeComposableLambda(
    private val offPercent: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        DiscountBadge(discount = offPercent)
    }
}
