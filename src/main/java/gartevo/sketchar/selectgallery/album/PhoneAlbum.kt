/*
 * Groups an album's name, cover and photos, printing as its name or as empty text when the name is
 * null.
 */
package gartevo.sketchar.selectgallery.album

import android.net.Uri

data class PhoneAlbum(
        var name: String? = null,
        var coverUri: Uri? = null,
        var albumPhotos: ArrayList<PhonePhoto>? = java.util.ArrayList()
) {
    override fun toString(): String {
        return if (name != null) {
            name!!
        } else ""
    }
}
