/*
 * Wraps the article header in the app theme, choosing dark or light from the system setting each
 * time it composes.
 */
package gartevo.sketchar.learn

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.navigation.content.ThemeContent

@Composable
fun ArticleCoverContent(coverUrl: String?, item: LearnContentItem, activity: ArticleActivity) {
    ThemeContent(isSystemInDarkTheme()) {
        ArticleHeaderContent(coverUrl, item, activity)
    }
}
