/*
 * Tells DiffUtil how two album lists differ. Rows match by id. A matched row counts as unchanged
 * only when the data class equals finds every field the same.
 */
package gartevo.sketchar.database.table.items

import androidx.recyclerview.widget.DiffUtil

class AlbumDiffUtilsCallback(
     val oldList: ArrayList<AlbumDbItem>, val newlist:ArrayList<AlbumDbItem>): DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newlist.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newlist[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Data class equality compares all constructor fields, so a change in entries_count alone
        // still causes a rebind.
        return oldList[oldItemPosition] == newlist[newItemPosition]
    }

}
