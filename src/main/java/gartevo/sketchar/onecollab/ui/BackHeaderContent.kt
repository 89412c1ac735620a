/*
 * Holds a back-click callback and renders BackTopBar with it whenever it is invoked as a
 * composable.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.runtime.Composable

internal class BackHeaderContent(private val backClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        BackTopBar(
            backClick = backClick,
        )
    }
}
