/*
 * Builds a composable that draws TimerAndTitle inside a Column whose height is set from a pixel
 * value, so the block matches a size measured elsewhere.
 */
package gartevo.sketchar.contests.compose.contesttab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density

import gartevo.sketchar.shared.datalist.DataListItem

internal class TimerColumnContent(
    private val density: Density,
    private val heightPx: Int,
    private val state: MutableState<Long>,
    private val value: Long,
    private val title: String,
    private val contest: DataListItem.Contest,
    private val highlighted: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            Modifier.height(with(density) {
                heightPx.toDp()
            }), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // The column stays at that fixed height, and its content sits at the top-start corner.
            TimerAndTitle(state, value, title, contest, highlighted)
        }
    }
}
