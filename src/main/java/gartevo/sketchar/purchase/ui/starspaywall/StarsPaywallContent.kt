/*
 * Re-invokes StarsPaywallBottomSheet with the exact arguments captured at construction, so the
 * sheet can be composed again from a stored two-argument lambda.
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.d2
import androidx.compose.runtime.g1
import kotlin.jvm.internal.Lambda
import gartevo.sketchar.profile.ui.star.StarState

internal class StarsPaywallContent(
    private val showBottomSheet: MutableState<Boolean>,
    private val state: d2<StarState>,
    private val starsData: List<StarsData>?,
    private val from: Int,
    private val onBuyClick: (String) -> Unit,
    private val onCloseClick: () -> Unit,
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
    private val onDestinationChanged: (Int, Int) -> Unit,
    private val onAnimationEnded: (Int) -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        i: Int
    ) {
        // The stored changed value is passed with bit 0x1 set through g1.a, so a captured 0x6
        // becomes 0x7, and a value that already has the bit, such as 0x7, stays 0x7.
        StarsPaywallBottomSheet(
            showBottomSheet,
            state,
            starsData,
            from,
            onBuyClick,
            onCloseClick,
            onTermsClick,
            onPrivacyClick,
            onDestinationChanged,
            onAnimationEnded,
            composer,
            g1.a(changed or 0x1)
        )
    }
}
