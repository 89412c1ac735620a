/*
 * Composable function object that calls mediaItem with its stored media, selected flag and click
 * callback.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.Composable

private class MediaItemContentLambda(
    private val media: PickedMedia,
    private val selected: Boolean,
    private val onClick: () -> Unit
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = mediaItem(media, selected, onClick)
}
