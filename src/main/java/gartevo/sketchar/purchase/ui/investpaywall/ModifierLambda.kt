/*
 * Captures one modifier and calls InvestImage with it each time it is invoked from a composable
 * context.
 */
package gartevo.sketchar.purchase.ui.investpaywall

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Recomposes InvestImage with the captured modifier
internal class ModifierLambda(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() = InvestImage(modifier = modifier)
}
