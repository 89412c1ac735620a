/*
 * Emits the paywall's app-of-the-day block as a single lazy list item, with trailing spacing.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object LongPaywallAppOfTheDayLambda {

    @Composable
    fun LazyItemScope.renderAppOfTheDay() {
        PaywallAppOfTheDay()
        // Keeps a fixed gap between this block and the next list item.
        Spacer(Modifier.height(36.dp))
    }
}
