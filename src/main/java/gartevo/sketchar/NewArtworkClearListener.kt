/*
 * On any dialog button click (which is ignored), deletes the Hawk entries stored under
 * NewArtworkActivity's artwork-to-upload and collection id keys.
 */
package gartevo.sketchar

import android.content.DialogInterface

import com.orhanobut.hawk.Hawk

import gartevo.sketchar.choose.NewArtworkActivity

class NewArtworkClearListener internal constructor() : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val companion = NewArtworkActivity.Companion
        Hawk.delete(companion.EXTRA_ARTWORK_TO_UPLOAD)
        Hawk.delete(companion.EXTRA_COLLECTION_ID)
    }
}
