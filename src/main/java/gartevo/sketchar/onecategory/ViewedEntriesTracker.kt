/*
 * Records which contest entries the user has seen in a grid and batches them for the server:
 * trackVisibleEntries adds newly visible entries by other authors to data, and sendViewedEntries
 * posts data, which ViewedEntriesCallback empties on success. A separate list remembers every
 * entry already counted for the life of the process, so each entry is queued at most once.
 */
package gartevo.sketchar.onecategory

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.server.query.Views
import gartevo.sketchar.server.service.SketchARApi

object ViewedEntriesTracker {
    private val viewedContestEntries = ArrayList<Long>()
    val data = Views()

    fun trackVisibleEntries(recyclerView: RecyclerView) {
        // Get the first and last completely visible position
        val firstVisibleItem =
            (recyclerView.getLayoutManager() as GridLayoutManager)
                .findFirstCompletelyVisibleItemPosition()

        val lastVisibleItem =
            (recyclerView.getLayoutManager() as GridLayoutManager)
                .findLastCompletelyVisibleItemPosition()

        // Walk through the visible range
        for (i in firstVisibleItem..lastVisibleItem) {
            // Holders of other types, and positions without a bound holder, come back null and are
            // skipped.
            val contestEntryViewHolder =
                recyclerView.findViewHolderForLayoutPosition(i) as? ContestEntryAdapter.ContestEntryViewHolder
            if (contestEntryViewHolder != null && !viewedContestEntries.contains(
                    contestEntryViewHolder.contestEntryId
                )
            ) {
                // don't count views of a user for one's entries
                val authorId = contestEntryViewHolder.authorId
                val userId = Hawk.get<Any>("extra_user_id")
                // A missing or non-Long stored user id counts every entry; the user's own entries
                // are not remembered, so they are rechecked on each pass.
                if (userId !is Long || authorId != userId) {
                    this.data.addEntry(
                        contestEntryViewHolder.contestEntryId
                    )
                    viewedContestEntries.add(
                        contestEntryViewHolder.contestEntryId
                    )
                }
            }
        }
    }

    fun sendViewedEntries(sketchARApi: SketchARApi) {
        if (this.data.entries.size > 0) {
            sketchARApi.addViews(
                this.data,
                ViewedEntriesCallback()
            )
        }
    }
}
