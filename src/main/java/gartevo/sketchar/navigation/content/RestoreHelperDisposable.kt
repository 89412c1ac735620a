/*
 * Releases the BillingManager in slot 0 and clears the slot. An empty slot is skipped, so a second
 * dispose does nothing.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.DisposableEffectResult
import gartevo.sketchar.purchase.BillingManager

/** Releases a BillingManager holder on dispose. */
class RestoreHelperDisposable(
    private val restoreHelper: Array<BillingManager?>,
) : DisposableEffectResult {
    override fun dispose() {
        restoreHelper[0]?.release()
        restoreHelper[0] = null
    }
}
