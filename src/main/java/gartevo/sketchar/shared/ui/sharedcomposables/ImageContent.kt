/*
 * Packs a ModelImage call into a composable function object so it can serve as a () -> Unit
 * content lambda.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

internal class ImageContent(
    private val url: Any?,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val contentScale: ContentScale,
    private val alignment: Alignment,
    private val decodeWidth: Dp?
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // url stays Any? and is handed to ModelImage unchanged. All arguments are passed by
        // position, so the two parameter orders must match.
        ModelImage(
            url,
            modifier,
            onClick,
            contentScale,
            alignment,
            decodeWidth
        )
    }
}
