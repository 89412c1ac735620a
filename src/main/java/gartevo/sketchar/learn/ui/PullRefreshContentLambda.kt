/*
 * A composable content block that passes its captured values straight to LearnGrid:
 * pull-to-refresh state, search text and its change callback, the element list, the click, sketch,
 * follow and reload callbacks, top and the grid scroll state. The file-level opt-in is needed
 * because the material pull-refresh API it uses is marked experimental.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package gartevo.sketchar.learn.ui

import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.ui.ItemData

internal class PullRefreshContentLambda(
    private val pullRefreshState: androidx.compose.material.pullrefresh.PullRefreshState,
    private val searchText: androidx.compose.runtime.State<String>,
    private val onSearchTextChanged: (String) -> kotlin.Unit,
    private val elements: androidx.compose.runtime.snapshots.SnapshotStateList<ItemData>,
    private val onElementClicked: (Long, ItemForSchoolPager) -> kotlin.Unit,
    private val onSketchClicked: (gartevo.sketchar.learn.ui.SketchImageData) -> kotlin.Unit,
    private val onFollowClicked: (ItemForSchoolPager) -> kotlin.Unit,
    private val onReload: () -> kotlin.Unit,
    private val top: Float,
    private val lazyListState: androidx.compose.foundation.lazy.grid.LazyGridState,
    private val `$changed`: Int,
    private val `$default`: Int
) : @Composable () -> kotlin.Unit {
    @Composable
    override operator fun invoke() {
        // Every argument comes from a constructor field, so each invocation renders LearnGrid with
        // the values captured when this object was created.
        LearnGrid(
            pullRefreshState = pullRefreshState,
            searchText = searchText,
            onSearchTextChanged = onSearchTextChanged,
            elements = elements,
            onElementClicked = onElementClicked,
            onSketchClicked = onSketchClicked,
            onFollowClicked = onFollowClicked,
            onReload = onReload,
            top = top,
            lazyListState = lazyListState
        )
    }
}
