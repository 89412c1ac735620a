/*
 * Captures the terms, privacy and restore click callbacks and, when invoked inside a composition,
 * renders LegalLinks with each callback passed on unchanged under the matching parameter name.
 */
package gartevo.sketchar.purchase.ui.onboarding_offer

import androidx.compose.runtime.Composable

private class LegalLinksComposableLambda(
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
    private val onRestoreClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        LegalLinks(
            onTermsClick = onTermsClick,
            onPrivacyClick = onPrivacyClick,
            onRestoreClick = onRestoreClick,
        )
    }
}
