/*
 * Click callback that delegates straight to AlbumActivity.startChooseArtwork and ignores the view
 * argument.
 */
package gartevo.sketchar.profile.albums

import android.view.View

internal class AlbumCreateButtonClickHandler(private val activity: AlbumActivity)
    : (View) -> Unit {
    override fun invoke(view: View){
        activity.startChooseArtwork()
    }
}
