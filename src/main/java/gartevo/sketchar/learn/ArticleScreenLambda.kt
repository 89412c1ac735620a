/*
 * Wraps the article screen in the app theme, with dark mode taken from the system setting, and
 * passes every constructor value unchanged to ArticleContentLambda as the theme's content.
 */
package gartevo.sketchar.learn

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.feed.LearnContentItem
import gartevo.sketchar.navigation.content.SketcharTheme

internal class ArticleScreenLambda(
    private val item: LearnContentItem,
    private val opensTool: Boolean,
    private val mediaYouTubeId: String,
    private val media: String,
    private val coverUrl: String,
    private val activity: ArticleActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SketcharTheme.ThemeContent(isSystemInDarkTheme(), content = ArticleContentLambda(item, opensTool, mediaYouTubeId, media, coverUrl, activity))
    }
}
