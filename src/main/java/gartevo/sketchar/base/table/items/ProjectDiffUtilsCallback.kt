/*
 * Gives DiffUtil an old and a new list of ProjectDbItem so it can work out RecyclerView updates,
 * pairing rows by file_name and then checking whether paired rows are equal.
 */
package gartevo.sketchar.base.table.items

import androidx.recyclerview.widget.DiffUtil

class ProjectDiffUtilsCallback(val oldList: ArrayList<ProjectDbItem>, newList: java.util.ArrayList<ProjectDbItem>)
    : DiffUtil.Callback()
{
    val newlist: ArrayList<ProjectDbItem> = newList

    override fun getOldListSize(): Int
    {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newlist.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].file_name == newlist[newItemPosition].file_name
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil calls this only for pairs that areItemsTheSame matched, and uses
        // ProjectDbItem's equals to decide whether the row needs rebinding.
        return oldList[oldItemPosition] == newlist[newItemPosition]
    }
}
