/*
 * Grid-item content that shows SearchStatus at full cell width, passing the current search text
 * and the reload callback. LearnGridContentLambda adds it only when the element list is empty.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable

internal class SearchBarItemLambda(
    private val searchText: androidx.compose.runtime.State<String>,
    private val onReload: () -> Unit
) : @Composable androidx.compose.foundation.lazy.grid.LazyGridItemScope.() -> kotlin.Unit {
    @Composable
    override operator fun invoke(item: androidx.compose.foundation.lazy.grid.LazyGridItemScope) {
        SearchStatus(
            searchText = searchText,
            onReload = onReload,
            modifier = androidx.compose.ui.Modifier.fillMaxWidth()
        )
    }
}
