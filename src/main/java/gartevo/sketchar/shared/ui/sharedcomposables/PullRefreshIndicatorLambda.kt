/*
 * Captures the refreshing flag, pull state and modifier once, so the composable invoke can later
 * call PullRefreshIndicator with them; a changed flag needs a new instance.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterialApi::class)
class PullRefreshIndicatorLambda(
    private val refreshing: Boolean,
    private val state: PullRefreshState,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        PullRefreshIndicator(refreshing, state, modifier)
    }
}
