/*
 * Supplies the paywall top bar as a no-argument composable, forwarding the restore and back
 * callbacks and the logo resource.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.runtime.Composable

internal class PaywallLogoWrapper(
    private val onRestoreClick: () -> Unit,
    private val onBackPressed: () -> Unit,
    private val textColor: Long,
    private val logoId: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // textColor must already hold Compose's packed colour value, which for sRGB is the ARGB
        // int shifted left 32 bits, not a plain ARGB number.
        PaywallTopBar(
            onRestoreClick = onRestoreClick,
            onBackPressed = onBackPressed,
            titleTextColor = androidx.compose.ui.graphics.Color(textColor.toULong()),
            titleIconResId = logoId
        )
    }
}
