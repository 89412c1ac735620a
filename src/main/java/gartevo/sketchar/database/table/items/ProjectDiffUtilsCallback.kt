/*
 * Tells DiffUtil how two project lists differ: a row keeps its identity when the file name
 * matches, and it is rebound when any field differs under data class equality.
 */
package gartevo.sketchar.database.table.items

import androidx.recyclerview.widget.DiffUtil

class ProjectDiffUtilsCallback(val oldList : ArrayList<ProjectDbItem>, newList : ArrayList<ProjectDbItem>) : DiffUtil.Callback(){

    val newlist = newList

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newlist.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two items whose file names are both null count as the same item.
        return oldList[oldItemPosition].file_name == newlist[newItemPosition].file_name
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newlist[newItemPosition]
    }
}
