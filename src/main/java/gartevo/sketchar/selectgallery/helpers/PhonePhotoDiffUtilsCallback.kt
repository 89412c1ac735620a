/*
 * Tells DiffUtil how an old and a new list of PhonePhoto differ: rows are matched by their Int id,
 * and a matched row counts as unchanged only when both photos are equal under ==.
 */
package gartevo.sketchar.selectgallery.helpers

import androidx.recyclerview.widget.DiffUtil

import gartevo.sketchar.selectgallery.album.PhonePhoto

class PhonePhotoDiffUtilsCallback(
    val oldList: ArrayList<PhonePhoto>,
    newList: ArrayList<PhonePhoto>
) : DiffUtil.Callback() {
    val newlist: ArrayList<PhonePhoto> = newList

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newlist.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The gallery loader fills id from the MediaStore id cut to Int, so two items whose ids
        // share those low bits count as the same row.
        return oldList[oldItemPosition].id == newlist[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newlist[newItemPosition]
    }

}
