package gartevo.sketchar.choose

import androidx.recyclerview.widget.RecyclerView

class ScrollIdleListener(private val activity: NewArtworkActivity) : RecyclerView.r() {
    override fun a(newState: Int, recyclerView: RecyclerView) {
        // Calls onArtworkCentered on every change to state 0; other states are ignored.
        if (newState == 0) activity.onArtworkCentered()
    }
}
