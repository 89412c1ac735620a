/*
 * Holds the featured items, the loading flag and the click callback. When invoked in composition,
 * it passes all three unchanged to FeaturedPreview.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.feed.LearnContentItem

private class FeaturedListContent3(
    private val items: List<LearnContentItem>,
    private val loading: Boolean,
    private val onItemClick: (LearnContentItem) -> Unit,
) {
    @Composable
    operator fun invoke() {
        FeaturedPreview(items, loading, onItemClick)
    }

}
