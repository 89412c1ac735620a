/*
 * Tells DiffUtil how two ArtworkInfo lists differ. Items are matched by artworkUrl. Whether a
 * matched item changed depends on ArtworkInfo's own equals.
 */
package gartevo.sketchar.database.table.items

import androidx.recyclerview.widget.DiffUtil

import gartevo.sketchar.base.choose.ArtworkInfo

class ArtworkInfoDiffUtilsCallback(
     val oldList: ArrayList<ArtworkInfo>, val newlist:ArrayList<ArtworkInfo>): DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newlist.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two entries with the same artworkUrl are treated as one item, even if their other fields
        // differ.
        return oldList[oldItemPosition].artworkUrl == newlist[newItemPosition].artworkUrl
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The result depends on how ArtworkInfo defines equality.
        return oldList[oldItemPosition] == newlist[newItemPosition]
    }

}
