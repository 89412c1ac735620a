/*
 * Grid item that shows the landscape purchase card with 8dp vertical padding. A tap runs
 * OpenPaywallLambda on the held context, which opens the paywall only if that context is an
 * Activity.
 */
package gartevo.sketchar.learn.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class PaywallButtonItem(
    private val ctx: Context
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override operator fun invoke(p1: LazyGridItemScope) {
        PurchaseCardLandscape(modifier = Modifier.padding(vertical = 8.dp),
                              onClick = OpenPaywallLambda(ctx))
    }
}
