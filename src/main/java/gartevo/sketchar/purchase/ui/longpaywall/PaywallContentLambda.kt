/*
 * Captures every argument of one product block call, including the change and default masks, so
 * Compose can later re-run just that block with a fresh Composer. Each invoke replays the same
 * stored values, and the listener is passed along, not called.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.D0
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

@Suppress("FunctionName")
internal class PaywallContentLambda(
    private val blockHeight: D0,
    private val price: String,
    private val type: BillingPeriod,
    private val onContinueClickListener: () -> Unit,
    private val yearPriceInt: Int,
    private val changed: Int,
    private val default: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    // Restarts the product block composition with the captured arguments
    override fun invoke(p1: Composer, p2: Int) {
        // The default mask is passed through unchanged, while the changed mask gets bit 1 set; the
        // caller's p2 is not used.
        LongPaywallContent.ProductBlock(
            blockHeight = blockHeight,
            price = price,
            type = type,
            onContinueClickListener = onContinueClickListener,
            yearPriceInt = yearPriceInt,
            p1,
            updateChangedFlags(changed or 1),
            default,
        )
    }
}
