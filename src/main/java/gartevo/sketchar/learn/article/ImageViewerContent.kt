package gartevo.sketchar.learn.article

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart lambda that re-invokes [renderErrorBanner] with the captured arguments. */
@Suppress("ktlint", "detekt")
internal class ImageViewerContent(
    private val url: String,
    private val onClose: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unused: Int) {
        // Despite the class name, this restarts renderErrorBanner; bit 0 forces it to run with the
        // captured url.
        renderErrorBanner(url, onClose, composer, updateChangedFlags(changed or 1))
    }
}
