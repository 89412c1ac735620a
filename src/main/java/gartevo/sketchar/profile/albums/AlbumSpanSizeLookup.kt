/*
 * Sizes grid cells by the activity adapter's view type: type 0 takes one span and type 1 fills the
 * whole row of spanCount spans.
 */
package gartevo.sketchar.profile.albums

import androidx.recyclerview.widget.GridLayoutManager

class AlbumSpanSizeLookup(
    private val activity: AlbumActivity,
    private val spanCount: Int
): GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // When no adapter is set, viewType is null and the else branch is taken.
        val viewType = activity.adapter?.getItemViewType(position)
        return when (viewType) {
            0 -> {
                1
            }
            1 -> spanCount
            else -> {
                -1
            }
        }
    }
}
