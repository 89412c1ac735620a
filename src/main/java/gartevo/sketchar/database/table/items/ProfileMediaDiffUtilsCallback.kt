/*
 * Tells RecyclerView's DiffUtil how two snapshots of profile media differ: rows are matched by
 * database id, and matched rows are reported as changed when any property differs.
 */
package gartevo.sketchar.database.table.items

import androidx.recyclerview.widget.DiffUtil
import java.util.ArrayList

class ProfileMediaDiffUtilsCallback(
    val oldList: ArrayList<ProfileMediaDbItem>,
    val newlist: ArrayList<ProfileMediaDbItem>
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newlist.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two items with null ids also count as the same item.
        return oldList[oldItemPosition].id == newlist[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newlist[newItemPosition]
    }
}
