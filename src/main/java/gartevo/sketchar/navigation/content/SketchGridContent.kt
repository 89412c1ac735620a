package gartevo.sketchar.navigation.content

import gartevo.sketchar.sketches.SketchEvent
import androidx.compose.foundation.lazy.grid.GridItemSpan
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
        // The header spans the whole row and comes first, ahead of every sketch item.
        scope.item(span = { GridItemSpan(maxLineSpan) }) { with(SketchCardContent(state)) { Content() } }

        // Read once, so keys and item content index the same list snapshot.
        val list = state.value.files
        scope.items(count = list.size, key = { index -> list[index].id }) { index ->
            val file = list[index]
            SketchItemTitle(file) { viewModel.onEvent(SketchEvent.OnSketchClick(file)) }
        }
    }
}
