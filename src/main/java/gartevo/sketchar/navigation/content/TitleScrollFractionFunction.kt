package gartevo.sketchar.navigation.content

import androidx.compose.foundation.lazy.LazyListState

internal class TitleScrollFractionFunction(
    private val lazyState: LazyListState,
    private val titleItemIndex: Int,
) : () -> Float {
    override fun invoke(): Float {
        val firstIndex = lazyState.firstVisibleItemIndex
        val scrollOffset = lazyState.firstVisibleItemScrollOffset
        // Progress over the first 200 px of scroll until the title item is reached
        return if (firstIndex < titleItemIndex) (scrollOffset / 200.0f).coerceIn(
                0.0f,
                1.0f
        ) else 1.0f

    }

}
