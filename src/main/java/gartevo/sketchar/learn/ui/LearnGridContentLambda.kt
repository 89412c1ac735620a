/*
 * Builds the body of a lazy grid in three parts: a search bar row, then one cell per entry in
 * elements, then a status row with reload that appears only when elements is empty. The search bar
 * and status rows span 2 columns when isTablet is true and 1 otherwise. Element cells get their
 * keys, spans and content from three provider objects, and all three are built from the same
 * elements list.
 */
package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.ui.ItemData

internal class LearnGridContentLambda(
    private val elements: androidx.compose.runtime.snapshots.SnapshotStateList<ItemData>,
    private val isTablet: Boolean,
    private val searchText: androidx.compose.runtime.State<String>,
    private val onSearchTextChanged: (String) -> kotlin.Unit,
    private val lazyListState: androidx.compose.foundation.lazy.grid.LazyGridState,
    private val onElementClicked: (Long, ItemForSchoolPager) -> kotlin.Unit,
    private val onSketchClicked: (gartevo.sketchar.learn.ui.SketchImageData) -> kotlin.Unit,
    private val onFollowClicked: (ItemForSchoolPager) -> kotlin.Unit,
    private val onReload: () -> kotlin.Unit
) : Function1<androidx.compose.foundation.lazy.grid.LazyGridScope, kotlin.Unit> {
    override operator fun invoke(scope: androidx.compose.foundation.lazy.grid.LazyGridScope) {
        scope.item(
            span = { androidx.compose.foundation.lazy.grid.GridItemSpan(if (isTablet) 2 else 1) }
        ) {
            SearchBarItem(
                searchText = searchText,
                onSearchTextChanged = onSearchTextChanged
            )
        }
        scope.items(
            count = elements.size,
            key = ElementKeyProvider(elements),
            span = ElementGridSpanProvider(elements, isTablet),
            itemContent = ElementItemContent(
                elements = elements,
                lazyListState = lazyListState,
                onElementClicked = onElementClicked,
                onSketchClicked = onSketchClicked,
                onFollowClicked = onFollowClicked
            )
        )
        // elements.size is read each time the grid content is built, so with zero entries the grid
        // holds only the search bar and this status row.
        if (elements.size == 0) {
            scope.item(
                span = { androidx.compose.foundation.lazy.grid.GridItemSpan(if (isTablet) 2 else 1) },
                content = SearchBarItemLambda(
                    searchText = searchText,
                    onReload = onReload
                )
            )
        }
    }
}
