/*
 * Holds the arguments of one PlanCard call so that the composition can run that exact call again
 * when its recompose scope is invalidated. Each invocation passes the captured state, callback and
 * colors unchanged, along with the Composer it receives.
 */
package gartevo.sketchar.purchase.ui.featurebased

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.d2
import androidx.compose.runtime.updateChangedFlags
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState

/**
 * Restart lambda that calls [PlanCard] again when its recompose scope is invalidated.
 */
private class FeatureBasedPaywallContentLambda(
    private val productSelected: MutableState<Int>,
    private val paywallState: d2<PaywallState>,
    private val onProductSelected: (Int) -> Unit,
    private val tintColor: Long,
    private val tintColorBg: Long,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The force argument is not read. Setting bit 1 in changed marks the replayed call as forced
     * rather than skippable.
     */
    override fun invoke(composer: Composer, force: Int) {
        PlanCard(
            productSelected = productSelected,
            paywallState = paywallState,
            onProductSelected = onProductSelected,
            tintColor = tintColor,
            tintColorBg = tintColorBg,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
