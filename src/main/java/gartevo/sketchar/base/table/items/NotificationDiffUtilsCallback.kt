/*
 * Lets RecyclerView's DiffUtil compare old and new NotificationDbItem lists, matching rows by id
 * and then comparing contents to decide which rows to rebind.
 */
package gartevo.sketchar.base.table.items

import androidx.recyclerview.widget.DiffUtil

class NotificationDiffUtilsCallback(val oldList: ArrayList<NotificationDbItem>, newList: ArrayList<NotificationDbItem>)
    :DiffUtil.Callback() {

    val newlist = newList
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newlist.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Equal ids mark the same notification, so DiffUtil moves or rebinds it instead of
        // removing and inserting it.
        return oldList[oldItemPosition].id == newlist[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Compares with NotificationDbItem's equals; false rebinds the row in place.
        return oldList[oldItemPosition] == newlist[newItemPosition]
    }
}
