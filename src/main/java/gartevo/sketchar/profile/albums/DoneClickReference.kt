/*
 * Routes clicks to ChooseAlbumCoverActivity.onDoneClick and passes the clicked view along
 * unchanged.
 */
package gartevo.sketchar.profile.albums

import android.view.View

internal class DoneClickReference(private val receiver: ChooseAlbumCoverActivity)
    : (View) -> Unit {
    override fun invoke(view: View) {
        receiver.onDoneClick(view)
    }
}
