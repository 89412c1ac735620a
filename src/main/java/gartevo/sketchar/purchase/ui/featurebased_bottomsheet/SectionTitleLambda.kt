/*
 * Returns a composable lambda that shows the given text through PaywallTitle.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

import androidx.compose.runtime.Composable

private fun SectionTitleLambda(text: String): @Composable () -> Unit = {
    PaywallTitle(
        text = text,
    )
}
