/*
 * Publishes the album on click only when isAllFieldsValid returns true; otherwise the click has no
 * effect.
 */
package gartevo.sketchar.profile.albums

import android.view.View

internal class CreateAlbumClickHandler(
    private val activity: CreateAlbumActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (activity.isAllFieldsValid()) {
            activity.publishAlbum()
        }
    }
}
