package gartevo.sketchar.navigation.content

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import android.content.Context
import gartevo.sketchar.sketches.SketchSectionState
import gartevo.sketchar.sketches.SketchSectionViewModel

class SketchGridContent(
    private val state: State<SketchSectionState>,
    private val viewModel: SketchSectionViewModel,
    private val context: Context
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // The header comes first, ahead of every sketch item.
        scope.item(span = SketchHeaderSpan, content = SketchHeaderItem(state))

        // Read once, so keys, content types and item content all index the same list snapshot.
        val list = state.value.items
        scope.items(
            count = list.size,
            key = { index: Int -> SketchItemKey(list[index]) },
            contentType = { index: Int -> SketchItemContentType(list[index]) },
            itemContent = SketchGridItem(list, viewModel, context, state)
        )
    }
}
