/*
 * Calls the given composable content directly, adding no layout or modifier.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.runtime.Composable

@Composable
private fun ContentSlot(content: @Composable () -> Unit) {
    content()
}
