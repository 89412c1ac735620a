/*
 * Stored call that renders PurchaseFootnote with the captured changed value, ignoring the Int
 * argument passed to invoke.
 */
package gartevo.sketchar.purchase.ui.v35paywall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.g1

internal class PaywallContentLambda(private val changed: Int) : Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    unused: Int,
  ) {
    PurchaseFootnote(composer, g1.a(changed or 1))
  }
}
