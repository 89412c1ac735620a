/*
 * Packs a UrlImage call and its eleven arguments into a composable function object. The result can
 * then be passed wherever a () -> Unit content lambda is expected.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

internal class FullImageContent(
    private val url: String,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val contentScale: ContentScale,
    private val alignment: Alignment,
    private val blur: Boolean,
    private val fitWidth: Boolean,
    private val decodeWidth: Dp?,
    private val fallbackUrl: String,
    private val onFailed: () -> Unit,
    private val showThumbnailPreview: Boolean
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments go in by position in declaration order, so UrlImage's parameter order must
        // match. A mismatch silently swaps values of the same type, such as blur and fitWidth, or
        // onClick and onFailed.
        UrlImage(
            url,
            modifier,
            onClick,
            contentScale,
            alignment,
            blur,
            fitWidth,
            decodeWidth,
            fallbackUrl,
            onFailed,
            showThumbnailPreview
        )
    }
}
