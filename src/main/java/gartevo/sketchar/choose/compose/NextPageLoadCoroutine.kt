/*
 * Requests the page after the current one through loadPage, sharing the same state holders as the
 * first load.
 */
package gartevo.sketchar.choose.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Loads the next page of entries.
 */
internal suspend fun NextPageLoadCoroutine(
    page: MutableState<Int>,
    loading: MutableState<Boolean>,
    context: Context,
    userId: Long,
    allowedTypes: String,
    toCollection: Boolean,
    lastPage: MutableState<Boolean>,
    entries: SnapshotStateList<PortfolioEntry>
) {
    // The target page is read from page.value when the call starts, so if page holds 2, loadPage
    // is asked for page 3.
    loadPage(
        loading,
        context,
        userId,
        allowedTypes,
        toCollection,
        lastPage,
        entries,
        page,
        page.value + 1
    )
}
