/*
 * Clears the yearly selection and the trial switch, then calls onProductSelected with 2, so both
 * are false when the product is reported.
 */
package gartevo.sketchar.purchase.ui.v35paywall

import androidx.compose.runtime.MutableState

internal class MonthlySelectListener(
  private val yearlySelected: MutableState<Boolean>,
  private val switchIsOn: MutableState<Boolean>,
  private val onProductSelected: (Int) -> Unit,
) : () -> Unit {
  override fun invoke() {
    yearlySelected.value = false
    switchIsOn.value = false
    onProductSelected(2)
  }
}
