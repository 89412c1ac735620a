package gartevo.sketchar.collab.ui.collabs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox

/**
 * Content shown inside AnimatedVisibility: the image loading box.
 */
@Composable
internal fun AnimatedVisibilityScope.AnimatedVisibilityContent() {
    // Enter and exit animations come from the enclosing AnimatedVisibility, not from this box.
    ImageLoadingBox()
}
