/*
 * Composable pager item that shows the page's artwork through artworkThumbnail, with removal and
 * video-failure actions bound to that artwork's URL.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import gartevo.sketchar.base.choose.ArtworkInfo

private class SelectedPagerItemLambda(
    private val selected: List<ArtworkInfo>,
    private val onRemove: (String) -> Unit,
    private val onVideoFailed: (String) -> Unit
) : @Composable ((PagerScope, Int) -> Unit) {
    @Composable
    override fun invoke(scope: PagerScope, page: Int) {
        // Page 3 of a three-entry list gives null, so nothing is drawn.
        val entry = selected.getOrNull(page)
        if (entry != null) {
            artworkThumbnail(entry, RemoveArtworkAction(onRemove, entry), VideoFailedAction(onVideoFailed, entry))
        }
    }
}
