/*
 * Gives DiffUtil two lists of ProfileMediaDbItem so it can work out row updates; rows pair up by
 * equal id, then == decides whether a paired row changed.
 */
package gartevo.sketchar.base.table.items

import androidx.recyclerview.widget.DiffUtil

class ProfileMediaDiffUtilsCallback : DiffUtil.Callback {
    val oldList: ArrayList<ProfileMediaDbItem>
    val newlist: ArrayList<ProfileMediaDbItem>

    constructor(oldList: ArrayList<ProfileMediaDbItem>, newList: ArrayList<ProfileMediaDbItem>)
    {
        this.oldList = oldList
        this.newlist = newList
    }
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newlist.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A matching id means the same row, even if its other fields differ.
        return oldList[oldItemPosition].id == newlist[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil asks this only for pairs whose ids already matched.
        return oldList[oldItemPosition] == newlist[newItemPosition]
    }
}
