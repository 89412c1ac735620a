/*
 * Handles a page of album entries loaded for AlbumActivity. It first clears the loading and
 * refresh indicators. A null data list shows a no-internet alert and stores nothing. Otherwise the
 * entries are written to the local contest_entry table in one transaction. Then, if the saved user
 * id differs from the album's author, album details load directly; otherwise the collection is
 * fetched through MainViewModel, and SaveAlbumCallback stores it before loading details.
 */
package gartevo.sketchar.profile.albums

import androidx.lifecycle.Observer
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.databinding.ActivityAlbumBinding
import gartevo.sketchar.server.service.MainViewModel

internal class LoadEntriesCallback(
    private val activity: AlbumActivity,
    private val viewModel: MainViewModel
) : (ContestEntryListResponse) -> Unit {
    override fun invoke(response: ContestEntryListResponse) {
        activity.clearLoading()
        // Fewer than 10 entries marks the last page; for example, 7 entries or null data both set
        // isLastPage to true.
        activity.isLastPage = (response.data?.size ?: 0) < 10
        (activity.binding as ActivityAlbumBinding).albumEntryRecyclerviewRefresh.isRefreshing = false
        if (response.data == null) {
            activity.alertError(activity.resources.getString(R.string.alert_message_no_internet))
        } else {
            val dbHelper = DatabaseHelper.getInstance(activity)
            val entriesData = response.data!!
            val page = activity.currentPage
            val albumId = activity.albumId
            val storedUserId: Long = Hawk.get("extra_user_id", 0L)
            //HANDLE DATABASE OPERATIONS.......
            val db = dbHelper.writableDatabase
            // If setTransactionSuccessful is not reached, endTransaction rolls back the delete and
            // all inserts together.
            db.beginTransaction()
            try {
                // Only the first page deletes the album's stored entries, so later pages add to
                // the rows already stored instead of replacing them.
                if (page == 0) {
                    val whereClause: String =
                        "albums_ids == ? "
                    db.delete(
                        "contest_entry",
                        whereClause,
                        arrayOf(albumId.toString())
                    )
                }

                for (data in entriesData) {
                    DatabaseHelper.insertContestEntryWithAlbum(db, data, page, albumId)
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }

            val clientId: Long? = Hawk.get("extra_user_id", 0L)
            // Hawk returns the 0 default when no id is stored, so an absent id compares as 0
            // against authorId.
            if (clientId == null || clientId != activity.authorId) {
                activity.loadAlbumDetails()
            } else {
                // The second argument is ten times the current page; for example, page 2 gives 20.
                val album1SingleLiveEvent = viewModel.getCollection(
                    activity.albumId,
                    10 * activity.currentPage
                )
                album1SingleLiveEvent.observe(activity, Observer(
                    SaveAlbumCallback(activity)
                ))
            }
        }
    }

}
