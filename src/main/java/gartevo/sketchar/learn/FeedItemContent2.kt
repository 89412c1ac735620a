/*
 * Wraps one feed item so that invoking it as a composable renders that item as an ArticleButton.
 */
package gartevo.sketchar.learn

import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.feed.LearnContentItem

private class FeedItemContent2(private val item: LearnContentItem) {
    @Composable
    operator fun invoke() {
        ArticleButton(item = item)
    }
}
