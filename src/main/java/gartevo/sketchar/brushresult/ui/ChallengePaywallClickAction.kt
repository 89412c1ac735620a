/*
 * Exposes the paywall callback as a no-argument function that only calls it.
 */
package gartevo.sketchar.brushresult.ui

internal class ChallengePaywallClickAction(private val onOpenChallengePaywall: () -> Unit):Function0<Unit> {
  override fun invoke() {
			onOpenChallengePaywall()
  }
}
