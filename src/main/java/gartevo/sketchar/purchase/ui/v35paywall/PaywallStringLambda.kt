/*
 * Stored call that renders FeatureRow for the captured stringId, ignoring the Int passed to
 * invoke.
 */
package gartevo.sketchar.purchase.ui.v35paywall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.g1

internal class PaywallStringLambda(
  private val stringId: Int,
  private val changed: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    unused: Int,
  ) {
    FeatureRow(stringId, composer, g1.a(changed or 1))
  }
}
