/*
 * Click action bound to one media item; each call passes that item's uri to onToggle.
 */
package gartevo.sketchar.choose.compose

import android.net.Uri

internal class ToggleMediaAction(
    private val onToggle: (Uri) -> Unit,
    private val media: PickedMedia
) : (() -> Unit) {
    override fun invoke() {
        onToggle(media.uri)
    }
}
