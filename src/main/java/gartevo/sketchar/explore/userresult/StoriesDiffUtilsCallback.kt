/*
 * Compares two UserResult lists for DiffUtil: entries with equal id count as the same item, and ==
 * decides whether its content changed, so UserResultBannersAdapter.swapCursor can dispatch only
 * the differences.
 */
package gartevo.sketchar.explore.userresult

import androidx.recyclerview.widget.DiffUtil
import gartevo.sketchar.database.table.room.entity.UserResult

class StoriesDiffUtilsCallback(val oldList: ArrayList<UserResult>, val newlist: ArrayList<UserResult>) : DiffUtil.Callback() {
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
        return oldList[oldItemPosition] == newlist[newItemPosition]
    }
}
