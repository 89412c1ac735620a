package gartevo.sketchar.learn.article

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Restart lambda that re-invokes [renderImage] with the captured arguments. */
@Suppress("ktlint", "detekt")
internal class ArticleBlockContent2(
    private val block: ArticleBlock.ImageBlock,
    private val modifier: Modifier,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // Setting bit 0 forces renderImage to run again on restart with the same captured block
        // and modifier.
        renderImage(block, modifier, composer, updateChangedFlags(changed or 1))
    }
}
