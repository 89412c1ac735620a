/*
 * Handles the Boolean result of a save on AlbumActivity: success shows a toast and reloads the
 * entries, while failure shows the no-internet alert.
 */
package gartevo.sketchar.profile.albums

import android.widget.Toast
import gartevo.sketchar.R

internal class SaveResultHandler(private val activity: AlbumActivity) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            Toast.makeText(activity, R.string.done, Toast.LENGTH_SHORT).show()
            activity.loadEntries()
        } else activity.alertError(activity.getString(R.string.alert_message_no_internet))
    }

}
