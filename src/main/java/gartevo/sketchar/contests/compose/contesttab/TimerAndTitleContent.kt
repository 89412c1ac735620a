/*
 * Packs the arguments of a TimerAndTitle call into a composable function object, so the timer and
 * title can be handed over as content and drawn later on invoke.
 */
package gartevo.sketchar.contests.compose.contesttab

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import gartevo.sketchar.shared.datalist.DataListItem

internal class TimerAndTitleContent(
    private val state: MutableState<Long>,
    private val value: Long,
    private val title: String,
    private val contest: DataListItem.Contest,
    private val highlighted: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The state holder goes through by reference; the other arguments are fixed when the
        // object is built.
        TimerAndTitle(state, value, title, contest, highlighted)
    }
}
