package gartevo.sketchar.learn.article

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage

/**
 * Draws an image block, requesting the image at the available width when that
 * width is specified and positive.
 */
@Suppress("ktlint", "detekt")
internal class BlockWithConstraintsContent(
    private val block: ArticleBlock.ImageBlock,
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: BoxWithConstraintsScope,
        composer: Composer,
        changed: Int,
    ) {
        val onImageClick = LocalArticleImageClick.current
        // A NaN or non-positive maxWidth becomes null. An infinite maxWidth still passes the
        // check. The click reports the block's own url.
        UrlImage(
            url = block.url,
            onClick = { onImageClick(block.url) },
            wrapContentHeight = true,
            requestMaxWidth = scope.maxWidth.takeIf { !it.value.isNaN() && it > 0.dp },
        )
    }
}
