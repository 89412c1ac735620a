/*
 * Tells DiffUtil how two artwork lists differ: items match when the ArtworkInfo objects are equal,
 * and matched items count as unchanged when their artworkUrl values are equal.
 */
package gartevo.sketchar.base.table.items

import androidx.recyclerview.widget.DiffUtil
import gartevo.sketchar.base.choose.ArtworkInfo

class ArtworkDiffCallback(oldList: ArrayList<ArtworkInfo>, newList: ArrayList<ArtworkInfo>) :
    DiffUtil.Callback() {
    private val oldList: ArrayList<ArtworkInfo> = oldList
    private val newlist: ArrayList<ArtworkInfo> = newList

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newlist[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only artworkUrl is compared, so changes to other ArtworkInfo fields are not reported as
        // content changes.
        return oldList[oldItemPosition].artworkUrl == newlist[newItemPosition].artworkUrl
    }

    override fun getNewListSize(): Int {
        return newlist.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
