/*
 * Fills a lazy list with one title item followed by itemCount content items, so content index i
 * sits at list position i + 1.
 */
package gartevo.sketchar.ui.sharedcomposables

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class TitleListBuilder(
    private val titleRes: Int,
    private val titleHeight: MutableState<Float>,
    private val itemCount: Int,
    private val content: @Composable (index: Int) -> Unit,
) {
    fun buildContent(scope: LazyListScope) {
        scope.item {
            TitleItemRenderer(titleRes, titleHeight).apply {
                renderTitle()
            }
        }
        // With itemCount 0 the list holds only the title.
        scope.items(itemCount) { index ->
            ItemsRenderer(content).apply {
                renderItem(index)
            }
        }
    }
}
