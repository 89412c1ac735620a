/*
 * Keeps the thumbnail recycler in step with a ViewPager2. When a page is selected and is not
 * already the first fully visible item, the recycler smooth-scrolls to it.
 */
package gartevo.sketchar.choose

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

class PageChangeCallback(private val activity: NewArtworkActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val centerPosition = (activity.binding.chooseMainImageRecycler.layoutManager as LinearLayoutManager?)?.findFirstCompletelyVisibleItemPosition()
        if (centerPosition != position)
            activity.binding.chooseMainImageRecycler.smoothScrollToPosition(position)
    }
}
