/*
 * Function object that forwards a load-more request to the activity's onLoadMore.
 */
package gartevo.sketchar.contests

internal class LoadMoreRef constructor(private val activity: ContestEntryActivity) : () -> Unit {
    override fun invoke() {
        activity.onLoadMore()
    }
}
