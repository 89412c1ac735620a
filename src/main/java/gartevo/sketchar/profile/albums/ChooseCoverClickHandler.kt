/*
 * Opens cover selection through ChooseAlbumCoverActivity.startSelecting, passing the
 * album-creating activity as context.
 */
package gartevo.sketchar.profile.albums

import android.view.View

internal class ChooseCoverClickHandler(
    private val activity: CreateAlbumActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        ChooseAlbumCoverActivity.startSelecting(activity)
    }
}
