/*
 * On click, passes the activity and the clicked view to the activity popup's show method, and does
 * nothing while the popup is null.
 */
package gartevo.sketchar.profile.albums

import android.view.View

internal class AlbumPreviewClickHandler(
    private val activity: CreateAlbumActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.popup?.show(activity, view)
    }
}
