package gartevo.sketchar.purchase

import androidx.compose.runtime.collectAsState
import gartevo.sketchar.purchase.ui.featurebased.PaywallScreen

/** @Composable контент экрана feature-based paywall. */
internal class FeatureBasedPaywallContent(
    private val fragment: FeatureBasedPaywallFragment,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        // Both flows are collected here, so the screen recomposes whenever paywallState or
        // designState emits.
        PaywallScreen(
            state = fragment.paywallState.collectAsState(),
            design = fragment.designState.collectAsState(),
            onContinueClicked = fragment.onContinueClickListener,
            onRestoreClick = fragment.onRestoreClick,
            showTerms = ShowTermsBinding(fragment),
            showPrivacy = ShowPrivacyAction(fragment),
            selectItem = SelectItemAction(fragment),
            onBackClick = OnBackAction(fragment),
        )
    }
}
