/*
 * Starts paging by asking loadPage for page 0, using the same loading, last-page, entries and page
 * holders that later next-page loads share.
 */
package gartevo.sketchar.choose.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Loads the first page of entries.
 */
private suspend fun InitialPageLoadCoroutine(
    loading: MutableState<Boolean>,
    context: Context,
    userId: Long,
    allowedTypes: String,
    toCollection: Boolean,
    lastPage: MutableState<Boolean>,
    entries: SnapshotStateList<PortfolioEntry>,
    page: MutableState<Int>
) {
    // The page number is passed as 0 here rather than read from page.value.
    loadPage(loading, context, userId, allowedTypes, toCollection, lastPage, entries, page, 0)
}
