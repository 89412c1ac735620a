/*
 * Stored call that renders PaywallContent again with every captured callback and the paywall
 * state, passing each to the parameter of the same name. Only the captured changed value reaches
 * PaywallContent, and the Int given to invoke is never used.
 */
package gartevo.sketchar.purchase.ui.v35paywall

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.g1
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState

internal class PaywallScreenLambda(
  private val paywallState: State<PaywallState>,
  private val onContinueClickListener: () -> Unit,
  private val onRestoreClick: () -> Unit,
  private val onTermsClick: () -> Unit,
  private val onPrivacyClick: () -> Unit,
  private val onProductSelected: (Int) -> Unit,
  private val onBackPressed: () -> Unit,
  private val changed: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    unused: Int,
  ) {
    PaywallContent(
      paywallState = paywallState,
      onContinueClickListener = onContinueClickListener,
      onRestoreClick = onRestoreClick,
      onTermsClick = onTermsClick,
      onPrivacyClick = onPrivacyClick,
      onProductSelected = onProductSelected,
      onBackPressed = onBackPressed,
      composer = composer,
      changed = g1.a(changed or 1),
    )
  }
}
