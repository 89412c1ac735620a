/*
 * Tells RecyclerView's DiffUtil how an old and a new list of contest entries differ, so only
 * changed rows are updated.
 */
package gartevo.sketchar.database.table.items

import androidx.recyclerview.widget.DiffUtil
import gartevo.sketchar.base.table.items.ContestEntryDbItem

/**
 * Both lists are held by reference and must not change while the diff runs.
 */
class ContestEntryDiffUtilsCallback(
        val oldList: ArrayList<ContestEntryDbItem>,
        newList: ArrayList<ContestEntryDbItem>
) : DiffUtil.Callback()
{

        val newlist = newList

        /**
         * Matches rows by id alone; DiffUtil then calls areContentsTheSame only for matched pairs,
         * and that method compares whole entries with equals.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition].id == newlist[newItemPosition].id
        }

        override fun getOldListSize(): Int {
                return oldList.size
        }

        override fun getNewListSize(): Int {
                return newlist.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newlist[newItemPosition]
        }
}
