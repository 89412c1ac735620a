/*
 * Serves as a DisposableEffect body. Each call returns a disposable sharing the same one-slot
 * array, so it releases whichever BillingManager is in slot 0 when disposal happens.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import gartevo.sketchar.purchase.BillingManager

/** Produces a RestoreHelperDisposable. */
internal class DisposableRestoreHelperFactory(
    private val restoreHelper: Array<BillingManager?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(de: DisposableEffectScope): DisposableEffectResult =
        RestoreHelperDisposable(restoreHelper)
}
