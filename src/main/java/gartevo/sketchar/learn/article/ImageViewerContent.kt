package gartevo.sketchar.learn.article

import androidx.compose.runtime.Composable

/** Restart lambda that re-invokes [renderErrorBanner] with the captured arguments. */
@Suppress("ktlint", "detekt")
internal class ImageViewerContent(
    private val url: String,
    private val onClose: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Despite the class name, this draws renderErrorBanner with the captured url.
        renderErrorBanner(url, onClose)
    }
}
