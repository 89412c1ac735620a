/*
 * Lets DiffUtil compute updates between two ContestEntryDbItem lists: entries are matched by id,
 * then compared with equals to decide whether a matched row needs rebinding.
 */
package gartevo.sketchar.base.table.items

import androidx.recyclerview.widget.DiffUtil

class ContestEntryDiffUtilsCallback(val oldList: ArrayList<ContestEntryDbItem>, val newlist: ArrayList<ContestEntryDbItem>): DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newlist.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // An entry whose fields changed but whose id did not still counts as the same row.
        return oldList[oldItemPosition].id == newlist[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newlist[newItemPosition]
    }
}
