/*
 * Stored call that renders PlanOptions again with the captured paywall state, both Boolean states
 * and onProductSelected, ignoring invoke's own Int argument.
 */
package gartevo.sketchar.purchase.ui.v35paywall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.g1
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState

internal class PaywallSwitchLambda(
  private val paywallState: State<PaywallState>,
  private val switchIsOn: MutableState<Boolean>,
  private val yearlySelected: MutableState<Boolean>,
  private val onProductSelected: (Int) -> Unit,
  private val changed: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    unused: Int,
  ) {
    PlanOptions(
      paywallState = paywallState,
      switchIsOn = switchIsOn,
      yearlySelected = yearlySelected,
      onProductSelected = onProductSelected,
      composer = composer,
      changed = g1.a(changed or 1),
    )
  }
}
