/*
 * Wraps NotificationItem as a composable lambda, bound to one notification and its click and
 * learn-more callbacks.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.base.table.items.NotificationDbItem

class ItemCardContent(
    private val n: NotificationDbItem,
    private val onClick: () -> Unit,
    private val onLearnMoreClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() { NotificationItem(n, onClick, onLearnMoreClick) }
}
