/*
 * Compares two story banner lists for DiffUtil. Entries are the same item when their banner ids
 * match, and unchanged only when the entries are equal.
 */
package gartevo.sketchar.explore

import androidx.recyclerview.widget.DiffUtil
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories

class StoriesDiffUtilsCallback(val oldList : ArrayList<StoryBannerWithStories>, val newlist: ArrayList<StoryBannerWithStories>) :
    DiffUtil.Callback() {


    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newlist.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Ids are compared through safe calls, so two entries that both lack a banner count as the
        // same item.
        return oldList[oldItemPosition].banner?.id == newlist[newItemPosition].banner?.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newlist[newItemPosition]
    }

}
