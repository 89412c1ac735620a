/*
 * Packs the arguments of a JoinButton call into a composable function object, so the call can be
 * passed around as content and run later by invoking it.
 */
package gartevo.sketchar.contests.compose.contesttab

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import gartevo.sketchar.shared.datalist.DataListItem

internal class JoinButtonContent(
    private val enabled: Boolean,
    private val onClick: (DataListItem.Contest) -> Unit,
    private val contest: DataListItem.Contest,
    private val state: MutableState<Long>,
    private val value: Long
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every captured field is forwarded unchanged, in constructor order.
        JoinButton(enabled, onClick, contest, state, value)
    }

}
