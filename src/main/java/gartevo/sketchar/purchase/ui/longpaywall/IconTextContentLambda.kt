/*
 * Stores the icon and text ids plus the change mask, so Compose can re-run one feature row with a
 * new Composer when that scope restarts.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

@Suppress("FunctionName")
internal class IconTextContentLambda(
    private val iconId: Int,
    private val textId: Int,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    // Restarts the feature row composition with the captured arguments
    override fun invoke(p1: Composer, p2: Int) {
        // The p2 argument is ignored; instead the stored mask, with bit 1 set, is passed on.
        LongPaywallContent.FeatureRow(iconId = iconId, textId = textId, updateChangedFlags(changed or 1), p1)
    }
}
