/*
 * Shows a feed item's ArticleButton inside the app theme, with dark mode taken from the system
 * setting, by invoking a new FeedItemContent within the theme.
 */
package gartevo.sketchar.learn

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.navigation.content.SketcharTheme

internal class FeedItemScaffold(
    private val item: LearnContentItem
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SketcharTheme.ThemeContent(isSystemInDarkTheme(), content = { FeedItemContent(item)() })
    }
}
