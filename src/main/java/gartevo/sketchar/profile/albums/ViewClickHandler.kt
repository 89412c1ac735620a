/*
 * Forwards every click to AlbumActivity.onViewClicked together with the clicked view.
 */
package gartevo.sketchar.profile.albums

import android.view.View

internal class ViewClickHandler(
    private val activity: AlbumActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.onViewClicked(view)
    }
}
