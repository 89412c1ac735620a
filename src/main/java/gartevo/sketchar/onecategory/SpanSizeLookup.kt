/*
 * Tells the grid how many columns each adapter position spans: view type 0 takes one column, and
 * view type 1 takes the full spanCount.
 */
package gartevo.sketchar.onecategory

import androidx.recyclerview.widget.GridLayoutManager

class SpanSizeLookup(private val activity: CategoryActivity, private val spanCount: Int) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter: ContestEntryAdapter? = activity.adapter
        val viewType: Int? = adapter?.getItemViewType(position)
        if (viewType != null && viewType == 0) {
            return 1
        } else if (viewType != null && viewType == 1) {
            return spanCount
        }
        // Reached when the adapter is null or reports any other view type.
        return -1
    }
}
