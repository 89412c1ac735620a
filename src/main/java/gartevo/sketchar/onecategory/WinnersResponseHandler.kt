/*
 * Writes one page of contest winners to the local database, storing the entry nested in each
 * winner item, and refreshes the activity's list. An empty first page while the winners filter is
 * on hides the contestWinners view, disables winners and switches to the latest filter instead of
 * storing anything. A null data list is shown as a network error. Every path except the filter
 * switch completes the "loadcontest" BusyBee operation and stops the refresh spinner.
 */
package gartevo.sketchar.onecategory

import android.view.View
import gartevo.sketchar.R
import gartevo.sketchar.base.response.contests.ContestEntryWinnersListResponse
import gartevo.sketchar.base.table.DatabaseHelper

// request callback for winners response
internal class WinnersResponseHandler(private val activity: CategoryActivity) :
    (ContestEntryWinnersListResponse) -> Unit {
    override fun invoke(response: ContestEntryWinnersListResponse) {
        if (response.data != null) {
            if (response.data?.size ?: 0 == 0) {
                // Only an empty initial page on the winners filter triggers the switch; an empty
                // later page, or an empty page on another filter, takes the normal path.
                if (activity.isWinners && activity.currentPage == 0) {
                    activity.binding.contestWinners.visibility = View.GONE
                    activity.disableWinners()
                    activity.onViewClicked(activity.binding.contestFilterLatest)
                } else {
                    val db = DatabaseHelper.getInstance(activity)
                    // With an empty list this is always true (0 < 10), and the transaction below
                    // deletes and inserts nothing, so only the page is closed and the list
                    // repopulated.
                    CategoryActivity.setLastPage(activity, response.data!!.size < 10)
                    CategoryActivity.setLoading(activity, false)
                    val page = activity.currentPage
                    val database = db.writableDatabase
                    database.beginTransaction()
                    try {
                        if (page == 0 && response.data!!.isNotEmpty()) {
                            // Each item must carry a non-null entry; otherwise !! throws inside
                            // the transaction, endTransaction rolls it back, and populateContest
                            // and the BusyBee completion are skipped.
                            db.deleteContestEntries(response.data!!.get(0).entry!!.contest_id)
                        }
                        for (i in response.data!!.indices) {
                            DatabaseHelper.insertContestEntry(
                                database,
                                response.data!!.get(i).entry!!,
                                page
                            )
                        }
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                    activity.populateContest()
                    io.americanexpress.busybee.BusyBee.singleton().completed("loadcontest")
                    activity.binding.contestEntryRecyclerviewRefresh.isRefreshing = false

                }
            } else {
                val db = DatabaseHelper.getInstance(activity)
                CategoryActivity.setLastPage(activity, response.data!!.size < 10)
                CategoryActivity.setLoading(activity, false)
                val page = activity.currentPage
                val database = db.writableDatabase
                database.beginTransaction()
                try {
                    // Page 0 clears the contest's stored entries first so that a refresh replaces
                    // them; later pages are appended under their page number.
                    if (page == 0 && response.data!!.isNotEmpty()) {
                        db.deleteContestEntries(response.data!!.get(0).entry!!.contest_id)
                    }
                    for (i in response.data!!.indices) {
                        DatabaseHelper.insertContestEntry(
                            database,
                            response.data!!.get(i).entry!!,
                            page
                        )
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                activity.populateContest()
                io.americanexpress.busybee.BusyBee.singleton().completed("loadcontest")
                activity.binding.contestEntryRecyclerviewRefresh.isRefreshing = false
            }
        } else {
            activity.alertError(activity.getString(R.string.alert_message_no_internet))
            io.americanexpress.busybee.BusyBee.singleton().completed("loadcontest")
            CategoryActivity.setLoading(activity, false)
            activity.binding.contestEntryRecyclerviewRefresh.isRefreshing = false
        }
    }
}
