/*
 * Themes the article block rendering, with dark mode taken from the system setting; the content
 * lambda builds a new ArticleSegmentsContent on each run and invokes it at once.
 */
package gartevo.sketchar.learn

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.article.ArticleBlock
import gartevo.sketchar.navigation.content.SketcharTheme

internal class ArticleSegmentsScaffold(
    private val segment: List<ArticleBlock>,
    private val activity: ArticleActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SketcharTheme.ThemeContent(isSystemInDarkTheme(), content = { ArticleSegmentsContent(segment, activity)() })
    }
}
