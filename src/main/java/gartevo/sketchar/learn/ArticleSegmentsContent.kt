/*
 * Renders a list of article blocks through renderArticle, passing a new ArticleLinkHandler so that
 * links inside the blocks open with the activity as context.
 */
package gartevo.sketchar.learn

import androidx.compose.runtime.Composable
import gartevo.sketchar.learn.article.ArticleBlock
import gartevo.sketchar.learn.article.renderArticle

internal class ArticleSegmentsContent(
    private val segment: List<ArticleBlock>,
    private val activity: ArticleActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        renderArticle(
            segment,
            ArticleLinkHandler(activity)
        )
    }
}
