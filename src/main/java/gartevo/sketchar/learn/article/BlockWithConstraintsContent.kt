package gartevo.sketchar.learn.article

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage

/**
 * Draws an image block, requesting the image at the available width when that
 * width is specified and positive.
 */
@Suppress("ktlint", "detekt")
internal class BlockWithConstraintsContent(
    private val block: ArticleBlock.Image,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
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
