/*
 * Wraps the header arguments in an object that Compose can call as a content lambda with no
 * parameters. Each call renders PaywallHeader with the same captured values, so changed flags,
 * callbacks or color need a new instance.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class FeatureBottomSheetLambda(
    private val onBackPressed: () -> Unit,
    private val showSyncApps: Boolean,
    private val showRestore: Boolean,
    private val onSyncAppsClick: () -> Unit,
    private val onRestoreClick: () -> Unit,
    private val textColor: Color
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PaywallHeader(
            onBackPressed = onBackPressed,
            showSyncApps = showSyncApps,
            showRestore = showRestore,
            onSyncAppsClick = onSyncAppsClick,
            onRestoreClick = onRestoreClick,
            textColor = textColor
        )
    }
}
