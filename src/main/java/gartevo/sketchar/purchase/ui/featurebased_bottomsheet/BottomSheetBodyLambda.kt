/*
 * Captures the paywall state, the design state and every click and selection callback, and returns
 * a no-argument composable lambda that draws the feature-based bottom sheet paywall screen when it
 * is invoked.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.onboarding.v4.OnboardingArtPath
import gartevo.sketchar.purchase.ui.featurebased.FeatureBasedPaywallState
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState

/**
 * Each argument is forwarded by name without change, and the State holders are passed as they are
 * rather than their values, so this lambda reads no state itself.
 */
private fun BottomSheetBodyLambda(
    paywallState: State<PaywallState>,
    designState: State<FeatureBasedPaywallState>,
    onContinueClickListener: () -> Unit,
    onRestoreClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onProductSelected: (Int) -> Unit,
    onBackPressed: () -> Unit,
    userType: OnboardingArtPath,
    onSyncAppsClick: () -> Unit,
): @Composable () -> Unit = {
    FeatureBasedBottomSheetPaywallScreen(
        paywallState = paywallState,
        designState = designState,
        onContinueClickListener = onContinueClickListener,
        onRestoreClick = onRestoreClick,
        onTermsClick = onTermsClick,
        onPrivacyClick = onPrivacyClick,
        onProductSelected = onProductSelected,
        onBackPressed = onBackPressed,
        userType = userType,
        onSyncAppsClick = onSyncAppsClick,
    )
}
