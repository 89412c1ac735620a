/*
 * Holds the settings for one tool-linked feed card and, when invoked as a composable, passes them
 * on to ArticleCard.
 */
package gartevo.sketchar.learn

import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.feed.LearnContentItem

private class FeedItemToolContent(
    private val item: LearnContentItem,
    private val opensTool: Boolean,
    private val media: String,
    private val roundedTop: Boolean,
    private val onOpenTool: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The parameter names change on the way through: opensTool becomes showTool, media becomes
        // imageUrl and roundedTop becomes rounded, while onOpenTool runs on click.
        ArticleCard(
            item = item,
            showTool = opensTool,
            imageUrl = media,
            rounded = roundedTop,
            onClick = onOpenTool,
        )
    }
}
