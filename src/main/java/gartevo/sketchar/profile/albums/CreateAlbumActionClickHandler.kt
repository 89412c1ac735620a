/*
 * Each click asks CreateAlbumActivity to pick an image from the gallery.
 */
package gartevo.sketchar.profile.albums

import android.view.View

internal class CreateAlbumActionClickHandler(
    private val activity: CreateAlbumActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.pickImageFromGallery()
    }
}
