/*
 * Composable lambda that adds a 30×30 ThumbnailPlugin to the image plugin component when
 * showThumbnailPreview is true, applying Compose's changed-flag protocol by hand.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.IntSize
import com.skydoves.landscapist.components.ImagePluginComponent
import com.skydoves.landscapist.placeholder.thumbnail.ThumbnailPlugin

internal class ThumbnailPreviewBuilder(
    private val showThumbnailPreview: Boolean
) : (ImagePluginComponent, Composer, Int) -> Unit {

    override fun invoke(component: ImagePluginComponent, composer: Composer, changed: Int) {
        // The low bits of changed describe the component. When they are unset, the composer is
        // asked whether the component changed, and the result is marked 4 for changed or 2 for
        // same.
        val dirty = if ((changed and 0xe) == 0) {
            changed or (if (composer.changed(component)) 4 else 2)
        } else {
            changed
        }
        // Nothing to do when the receiver is unchanged and the composer can skip
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (showThumbnailPreview) {
            with(component) {
                +ThumbnailPlugin(IntSize(30, 30))
            }
        }
    }
}
