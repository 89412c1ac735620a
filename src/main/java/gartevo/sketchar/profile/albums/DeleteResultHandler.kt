/*
 * Handles the Boolean result of deleting an album. On success it shows a toast, removes the
 * album's local row and closes AlbumActivity; on failure it shows the no-internet alert.
 */
package gartevo.sketchar.profile.albums

import android.widget.Toast
import gartevo.sketchar.R
import gartevo.sketchar.base.table.DatabaseHelper

internal class DeleteResultHandler(private val activity: AlbumActivity) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            Toast.makeText(activity, R.string.done, Toast.LENGTH_SHORT).show()
            DatabaseHelper.getInstance(activity).deleteAlbum(activity.albumId)
            activity.finish()
        } else activity.alertError(activity.resources.getString(R.string.alert_message_no_internet))
    }

}
