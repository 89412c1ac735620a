/*
 * Emits the paywall feedback block as a single lazy list item, followed by fixed spacing.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object LongPaywallFeedBackLambda {

    @Composable
    fun LazyItemScope.renderFeedBack() {
        PaywallFeedBack()
        // At 60 dp, this gap is larger than the gaps after the app-of-the-day and icons items.
        Spacer(Modifier.height(60.dp))
    }
}
