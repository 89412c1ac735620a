/*
 * Holds every argument of one ContestsStaggeredGrid call so the same call can be run again later
 * with a supplied Composer. Lists, callbacks, slot composables and scroll state are passed back
 * exactly as captured. Only the first flag word is altered, by having its lowest bit set on each
 * replay; the second flag word and defaultFlags go through untouched.
 */
package gartevo.sketchar.contestlist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.q
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.base.FeedItem

// Re-runs ContestsStaggeredGrid with the captured arguments when its scope restarts.
class ContestsStaggeredGridComposable(
    private val scope: q,
    private val scrollState: LazyStaggeredGridState,
    private val list: SnapshotStateList<FeedItem>,
    private val isLoading: State<Boolean>,
    private val count: Int,
    private val onRefresh: Function0<Unit>,
    private val onLoadMore: Function0<Unit>,
    private val contentPadding: PaddingValues,
    private val spacedBy: Float,
    private val preitem: Function3<LazyStaggeredGridItemScope, Composer, Int, Unit>?,
    private val postitem: Function3<LazyStaggeredGridItemScope, Composer, Int, Unit>?,
    private val emptyItem: Function3<LazyStaggeredGridItemScope, Composer, Int, Unit>?,
    private val Item: Function4<
        LazyStaggeredGridItemScope,
        FeedItem,
        Composer, Int, Unit>,
    private val changed: Int,
    private val changed1: Int,
    private val defaultFlags: Int) : Function2<Composer?, Int?, Unit> {
    /**
     * The incoming Composer, which may be null, becomes the composer argument, while the Int
     * parameter is never read.
     */
    override fun invoke(preview: Composer?, backStackEntry: Int?) {
        // Setting the lowest bit means, for example, that a captured changed of 6 arrives as 7,
        // while a captured 7 stays 7.
        ContestsStaggeredGrid(
            scope = this.scope,
            scrollState = this.scrollState,
            list = this.list,
            isLoading = this.isLoading,
            count = this.count,
            onRefresh = this.onRefresh,
            onLoadMore = this.onLoadMore,
            contentPadding = this.contentPadding,
            spacedBy = this.spacedBy,
            preitem = this.preitem,
            postitem = this.postitem,
            emptyItem = this.emptyItem,
            Item = this.Item,
            composer = preview,
            changed = this.changed or 1,
            changed1 = this.changed1, defaultFlags = this.defaultFlags
        )
    }
}
