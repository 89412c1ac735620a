/*
 * Captures a modifier, both link callbacks and two colors stored as raw Long values, then calls
 * TermsText with them on each composable invocation.
 */
package gartevo.sketchar.purchase.ui.investpaywall

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Recomposes TermsText with the captured arguments
internal class TermsPrivacyFooterLambda(
    private val modifier: Modifier,
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
    private val textColor: Long,
    private val selectColor: Long
) {
    /**
     * The colors are forwarded as Long values without any conversion here.
     */
    @Composable
    operator fun invoke() = TermsText(
        modifier = modifier,
        onTermsClick = onTermsClick,
        onPrivacyClick = onPrivacyClick,
        textColor = textColor,
        selectColor = selectColor
    )
}
