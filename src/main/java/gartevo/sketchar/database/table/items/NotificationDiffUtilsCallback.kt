/*
 * Compares an old and a new notification list for DiffUtil: items that share an id are the same
 * entry, and an entry is unchanged only when every field is equal.
 */
package gartevo.sketchar.database.table.items

import androidx.recyclerview.widget.DiffUtil

class NotificationDiffUtilsCallback (

     val oldList:ArrayList<NotificationDbItem>,
     val newlist: ArrayList<NotificationDbItem>
) : DiffUtil.Callback() {


    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldList[oldItemPosition]==newlist[newItemPosition])
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two items whose ids are both null count as the same item.
        return (oldList[oldItemPosition].id==newlist[newItemPosition].id)


    }


    override fun getNewListSize(): Int =newlist.size

    override fun getOldListSize(): Int =oldList.size

}
