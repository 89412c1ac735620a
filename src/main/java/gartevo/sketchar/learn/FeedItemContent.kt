/*
 * Adapts ArticleButton to a parameterless composable lambda by holding the feed item it shows.
 */
package gartevo.sketchar.learn

import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.feed.LearnContentItem

internal class FeedItemContent(
    private val item: LearnContentItem,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ArticleButton(item)
    }
}
