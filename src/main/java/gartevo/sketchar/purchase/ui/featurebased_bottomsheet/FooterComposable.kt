/*
 * Captures the footer's modifier, three click callbacks and the restore flag, and passes them
 * unchanged to LegalLinks on each composable call. The values are fixed at construction, so
 * changing them needs a new instance.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class FooterComposable(
    private val modifier: Modifier,
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
    private val onRestoreClick: () -> Unit,
    private val showRestore: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LegalLinks(
            modifier = modifier,
            onTermsClick = onTermsClick,
            onPrivacyClick = onPrivacyClick,
            onRestoreClick = onRestoreClick,
            showRestore = showRestore
        )
    }
}
