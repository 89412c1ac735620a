/*
 * Feeds a ViewPager2 with one StoryFragment per StoryPage in stories, in list order, each built
 * with the same button layout id and the page at its position.
 */
package gartevo.sketchar.explore.story

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import gartevo.sketchar.R
import gartevo.sketchar.base.table.room.entity.StoryPage

class StorySliderAdapter(fa: FragmentActivity, val stories: ArrayList<StoryPage>) : FragmentStateAdapter(fa){

    override fun createFragment(position: Int): Fragment {
        return StoryFragment.newInstance(R.layout.i_story_withbutton, stories[position])
    }

    override fun getItemCount(): Int {
        return stories.size
    }
}
