package gartevo.sketchar.explore.story

import androidx.viewpager2.widget.ViewPager2

/**
 * Shows each page the pager lands on. A data class, so a new instance for the same activity is
 * equal to the registered one and unregistering it works.
 */
data class StoryPageChangeCallback(private val activity: StoryActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.showPage(position)
    }
}
