/*
 * Composable that passes the boolean state and click handler straight to AnimatedBanner, adding
 * nothing.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun ClickableBlockWrapper(
    b: MutableState<Boolean>,
    onClick: () -> Unit,
) {
    AnimatedBanner(
        b,
        onClick = onClick,
    )
}
