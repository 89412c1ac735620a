/*
 * Per-cell content for a lazy grid. Invoked with an index, it looks up that sketch and shows
 * SketchItemTitle with a tap action built from the view model, context and selection state.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.sketches.SketchFile
import gartevo.sketchar.sketches.SketchSectionViewModel

class SketchItemGridContent(
    private val items: List<SketchFile>,
    private val viewModel: SketchSectionViewModel,
    private val context: Context,
    private val state: State<SketchFile?>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // index must lie in 0 until items.size, since an out-of-range index throws
        // IndexOutOfBoundsException, so the grid's item count has to match this list.
        val item = items[index]
        SketchItemTitle(
            sketch = item,
            onTap = SketchItemClickAction(
                viewModel,
                item,
                context,
                state,
            ),
        )
    }
}
