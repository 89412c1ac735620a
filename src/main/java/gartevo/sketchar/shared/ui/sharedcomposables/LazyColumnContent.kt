/*
 * Builds one section of a lazy list: a padded title row, then sizeOfContent rows, each drawn by
 * content with its index. Instances are themselves the list-building lambda, so they can be passed
 * straight to a lazy column. Each time the title is positioned, itemHeight is handed to
 * ItemHeightMeasurer as the callback's state.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.textP2Gray

private class LazyColumnContent(
    private val sizeOfContent: Int,
    private val title: String,
    private val itemHeight: MutableState<Float>,
    private val content: @Composable (itemIndex: Int) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // The title is a single item placed before the content rows, so row i of the content is
        // list position i + 1 within this section.
        lazyListScope.item {
            Text(
                modifier = Modifier
                    .padding(start = 24.dp, top = 6.dp, end = 24.dp, bottom = 9.dp)
                    .onGloballyPositioned(ItemHeightMeasurer(itemHeight)),
                text = title,
                style = textP2Gray
            )
        }
        // A sizeOfContent of zero leaves only the title row.
        lazyListScope.items(sizeOfContent) { itemIndex ->
            content(itemIndex)
        }
    }
}
