package gartevo.sketchar.learn.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Restart lambda that re-invokes [renderImage] with the captured arguments. */
@Suppress("ktlint", "detekt")
internal class ArticleImageContent(
    private val block: ArticleBlock.Image,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        renderImage(block, modifier)
    }
}
