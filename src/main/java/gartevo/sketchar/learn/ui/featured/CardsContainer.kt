/*
 * Wraps a composable card slot in a lambda that just invokes it.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.runtime.Composable

internal fun cardsContent(
    cards: @Composable () -> Unit,
): @Composable () -> Unit = {
    cards()
}
