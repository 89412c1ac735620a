/*
 * Tells DiffUtil how an old and a new list of PhoneAlbum differ: rows are matched by album name,
 * and a matched row counts as unchanged only when both albums are equal under ==.
 */
package gartevo.sketchar.selectgallery.helpers

import androidx.recyclerview.widget.DiffUtil

import gartevo.sketchar.selectgallery.album.PhoneAlbum

class PhoneAlbumDiffUtilsCallback(
    val oldList: ArrayList<PhoneAlbum>,
    newList: ArrayList<PhoneAlbum>
) : DiffUtil.Callback() {
    val newlist: ArrayList<PhoneAlbum> = newList

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newlist.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The name is the identity, so a renamed album shows as one removal plus one insertion
        // rather than a change in place.
        return oldList[oldItemPosition].name == newlist[newItemPosition].name
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newlist[newItemPosition]
    }

}
