/*
 * Holds a modifier and click callback and renders them as a ClickableTile when invoked as a
 * composable.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class HubCardRecomposer(private val modifier: Modifier, private val onClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        ClickableTile(
            modifier = modifier,
            onClick = onClick
        )
    }

}
