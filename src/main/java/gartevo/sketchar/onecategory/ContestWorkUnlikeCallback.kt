/*
 * Counterpart of the entry like callback for removing a like from one contest entry. On success it
 * tracks "contest_work_unliked" with the holder's ids and type, stores a returned
 * ContestEntryResponse, and reloads the CategoryActivity contest or the AlbumActivity details. Any
 * error shows the no-internet alert, and no BusyBee operation is completed.
 */
package gartevo.sketchar.onecategory

import android.content.Context
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.base.response.BaseResponse
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.profile.albums.AlbumActivity
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.server.service.SketchARApi

class ContestWorkUnlikeCallback(
    private val context: Context,
    private val holder: ContestEntryAdapter.ContestEntryViewHolder,
    private val dbHelper: DatabaseHelper
) :
    SketchARApi.ResponseCallback {

    /**
     * The error code is ignored, and the context must be a BaseActivity or the cast throws.
     */
    override fun onError(code: ErrorType?) {
        (context as BaseActivity<*>).alertError(context.getString(R.string.alert_message_no_internet))
    }

    override fun onSuccess(response: BaseResponse?) {

        holder.analyticsHelper.trackContestEvent(
            "contest_work_unliked",
            holder.contestId.toString(),
            holder.contestEntryId.toString(),
            holder.contestEntryType
        )

        // A response of any other type or null skips storage, but the screen refresh below still
        // happens.
        if (response is ContestEntryResponse) {
            dbHelper.insertContestEntryResponse(response)
        }

        if (context is CategoryActivity) {
            context.populateContest()
        }
        if(context is AlbumActivity) {
            context.loadAlbumDetails()
        }
    }
}
