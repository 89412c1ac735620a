/*
 * Handles the server's answer to deleting a contest entry that is shown in a ContestEntryAdapter.
 * On success, or when the server reports the entry as not found, it removes the entry from the
 * local database, reloads the CategoryActivity or AlbumActivity that the context is, and notifies
 * the adapter's refresh listener. Any other error only shows a toast. Both paths mark the
 * "deletecontestentry" BusyBee operation as completed.
 */
package gartevo.sketchar.onecategory

import android.content.Context
import android.widget.Toast
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.profile.albums.AlbumActivity
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class ContestEntryDeleteCallback(
    private val dbHelper: DatabaseHelper,
    private val holder: ContestEntryAdapter.ContestEntryViewHolder,
    private val context: Context,
    private val adapter: ContestEntryAdapter
) :
    SketchARApi.ResponseCallback {

    override fun onError(code: ErrorType?) {
        // NOT_FOUND takes the same path as success, so the server no longer having the entry also
        // removes the local row and refreshes the screens.
        if (code == ErrorType.NOT_FOUND) {
            dbHelper.deleteContestEntry(holder.contestEntryId)

            if(context is CategoryActivity) {
                context.loadCurrentEntries()
            }
            if(context is AlbumActivity) {
                context.loadAlbumDetails()
            }
            adapter.refreshInterface?.onDone()
        } else {
            Toast.makeText(context, code?.message(), Toast.LENGTH_SHORT).show()
        }
        // Runs after either branch, so a toast error also ends the BusyBee operation.
        io.americanexpress.busybee.BusyBee.singleton().completed("deletecontestentry")
    }

    override fun onSuccess(response: BaseResponse?) {
        dbHelper.deleteContestEntry(holder.contestEntryId)

        if(context is CategoryActivity) {
            context.loadCurrentEntries()
        }
        if(context is AlbumActivity) {
            context.loadAlbumDetails()
        }
        adapter.refreshInterface?.onDone()
        io.americanexpress.busybee.BusyBee.singleton().completed("deletecontestentry")
    }
}
