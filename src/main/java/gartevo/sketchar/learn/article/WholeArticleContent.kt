package gartevo.sketchar.learn.article

import androidx.compose.runtime.Composable

/** Restart lambda that re-invokes [renderArticle] with the captured arguments. */
@Suppress("ktlint", "detekt")
internal class WholeArticleContent(
    private val blocks: List<ArticleBlock>,
    private val onLink: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        renderArticle(blocks, onLink)
    }
}
