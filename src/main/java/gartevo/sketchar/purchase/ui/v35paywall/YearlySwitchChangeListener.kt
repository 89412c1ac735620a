/*
 * Handles the trial switch: stores its new value, forces yearly selection when it turns on, then
 * reports a product number.
 */
package gartevo.sketchar.purchase.ui.v35paywall

import androidx.compose.runtime.MutableState

internal class YearlySwitchChangeListener(
  private val switchIsOn: MutableState<Boolean>,
  private val yearlySelected: MutableState<Boolean>,
  private val onProductSelected: (Int) -> Unit,
) : (Boolean) -> Unit {
  override fun invoke(isOn: Boolean) {
    switchIsOn.value = isOn
    // Turning the switch off leaves yearlySelected as it was.
    if (isOn) {
      yearlySelected.value = true
    }
    val productNumber =
      if (isOn) {
        1
      } else {
        0
      }
    // Switch on selects product 0, switch off selects product 1
    onProductSelected(productNumber xor 1)
  }
}
