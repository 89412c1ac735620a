/*
 * Stored call that renders TrialSwitchRow again with the captured switchIsOn, yearlySelected and
 * onProductSelected, ignoring invoke's own Int argument.
 */
package gartevo.sketchar.purchase.ui.v35paywall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.g1

internal class PaywallPlansLambda(
  private val switchIsOn: MutableState<Boolean>,
  private val yearlySelected: MutableState<Boolean>,
  private val onProductSelected: (Int) -> Unit,
  private val changed: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    unused: Int,
  ) {
    TrialSwitchRow(
      switchIsOn = switchIsOn,
      yearlySelected = yearlySelected,
      onProductSelected = onProductSelected,
      composer = composer,
      changed = g1.a(changed or 1),
    )
  }
}
