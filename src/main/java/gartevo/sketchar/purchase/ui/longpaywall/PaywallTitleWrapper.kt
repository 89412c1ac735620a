/*
 * Wraps PaywallBg as a no-argument composable that always renders with the held title.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.runtime.Composable

internal class PaywallTitleWrapper(
    private val title: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        PaywallBg(title)
    }
}
