package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composer
import com.facebook.imagepipeline.request.ImageRequest

/**
 * Exposes a fixed request through a composable-shaped lambda. The changed flags are ignored.
 */
internal class ImageRequestProvider(
    private val request: ImageRequest
) : (Composer, Int) -> ImageRequest {
    // Composable body: the request is returned inside its own replaceable group
    override fun invoke(composer: Composer, changed: Int): ImageRequest {
        composer.startReplaceableGroup(306368815)
        composer.endReplaceableGroup()
        return request
    }
}
