/*
 * A callback that copies a Boolean onto the swipe-refresh layout's isRefreshing, which starts or
 * stops its spinner.
 */
package gartevo.sketchar.onecategory

internal class RefreshingListener(private val activity: CategoryActivity) :
    (Boolean) -> Unit {
    override fun invoke(isRefreshing: Boolean) {
        activity.binding.contestEntryRecyclerviewRefresh.isRefreshing = isRefreshing
    }
}
