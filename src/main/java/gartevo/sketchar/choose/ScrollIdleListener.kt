package gartevo.sketchar.choose

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls NewArtworkActivity.onArtworkCentered each time the recycler stops scrolling; state 0 is
 * RecyclerView.SCROLL_STATE_IDLE.
 */
class ScrollIdleListener(private val activity: NewArtworkActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == 0) NewArtworkActivity.onArtworkCentered(activity)
    }
}
