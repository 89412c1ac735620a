/*
 * Renders FeatureBasedPaywallScreen for a FeatureBasedPaywallFragment. Both of its state flows are
 * collected as Compose State, so the screen recomposes when the fragment updates them. Continue
 * and restore pass the fragment's own callbacks, while terms, privacy, product selection and back
 * are wrapped in small action objects that hold the fragment.
 */
package gartevo.sketchar.purchase

import androidx.compose.runtime.collectAsState
import gartevo.sketchar.purchase.ui.featurebased.FeatureBasedPaywallScreen

/** @Composable контент экрана feature-based paywall. */
internal class FeatureBasedPaywallContent(
    private val fragment: FeatureBasedPaywallFragment,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        FeatureBasedPaywallScreen(
            paywallState = fragment.paywallState.collectAsState(),
            designState = fragment.designState.collectAsState(),
            onContinueClickListener = fragment.onContinueClickListener,
            onRestoreClick = fragment.onRestoreClick,
            onTermsClick = ShowTermsBinding(fragment),
            onPrivacyClick = ShowPrivacyAction(fragment),
            onProductSelected = SelectItemAction(fragment),
            onBackPressed = OnBackAction(fragment),
        )
    }
}
