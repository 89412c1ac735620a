/*
 * Writes one page of contest entries to the local database and refreshes the activity's list from
 * it. A null data list is treated as a network failure. In both branches the "loadcontest" BusyBee
 * operation is completed, loading is cleared and the swipe-refresh spinner stops.
 */
package gartevo.sketchar.onecategory

import gartevo.sketchar.R
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.base.table.DatabaseHelper

// request callback for contest entry list response
internal class EntryListResponseHandler(private val activity: CategoryActivity) :
    (ContestEntryListResponse) -> Unit {
    override fun invoke(response: ContestEntryListResponse) {
        if (response.data != null) {
            val db = DatabaseHelper.getInstance(activity)
            // This parses as (size ?: 0) < 10, so a page with fewer than ten items is the last
            // one: 7 items marks it last, 10 do not.
            CategoryActivity.setLastPage(activity, response.data?.size ?: 0 < 10)
            CategoryActivity.setLoading(activity, false)
            val page = activity.currentPage
            if (response.data != null && response.data!!.size > 0) {
                val database = db.writableDatabase
                database.beginTransaction()
                try {
                    // On the first page the contest's stored entries, keyed by the first item's
                    // contest_id, are deleted so that a reload replaces them instead of appending.
                    if (page == 0) {
                        db.deleteContestEntries(response.data!![0].contest_id)
                    }
                    for (i in response.data!!.indices) {
                        DatabaseHelper.insertContestEntry(
                            database,
                            response.data!![i],
                            page
                        )
                    }
                    // Without this call endTransaction rolls back, so an exception in any insert
                    // leaves the table unchanged.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            activity.populateContest()
            io.americanexpress.busybee.BusyBee.singleton().completed("loadcontest")
            activity.binding.contestEntryRecyclerviewRefresh.isRefreshing = false
        } else {
            activity.alertError(activity.getString(R.string.alert_message_no_internet))
            io.americanexpress.busybee.BusyBee.singleton().completed("loadcontest")
            CategoryActivity.setLoading(activity, false)
            activity.binding.contestEntryRecyclerviewRefresh.isRefreshing = false
        }
    }
}
