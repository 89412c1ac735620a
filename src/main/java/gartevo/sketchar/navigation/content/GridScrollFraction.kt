package gartevo.sketchar.navigation.content

import androidx.compose.foundation.lazy.grid.LazyGridState

/** Scroll progress of the grid: grows from `0f` to `1f` over the first 200 px, then stays `1f`. */
internal class GridScrollFraction(private val gridState: LazyGridState) : () -> Float {
    override fun invoke(): Float {val offset = gridState.firstVisibleItemScrollOffset
        // Example: at item 0 with a 50 px offset the result is 0.25. From item 1 onward it is
        // always 1f.
        return if (gridState.firstVisibleItemIndex < 1) (offset / 200f).coerceIn(0f, 1f) else 1f
    }
}
