package gartevo.sketchar.learn.article

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart lambda that re-invokes [renderArticle] with the captured arguments. */
@Suppress("ktlint", "detekt")
internal class ArticleBlocksContent2(
    private val blocks: List<ArticleBlock>,
    private val onLink: (String) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // Bit 0 forces the restart, so renderArticle runs its body instead of skipping on
        // unchanged arguments.
        renderArticle(blocks, onLink, composer, updateChangedFlags(changed or 1))
    }
}
