/*
 * Holds one media item's id, album name, content URI, duration and thumbnail, as either a URI or a
 * bitmap.
 */
package gartevo.sketchar.selectgallery.album

import android.graphics.Bitmap
import android.net.Uri

data class PhonePhoto(
    var id:Int=0,
    var albumName : String? = null,
    var photoUri : Uri? = null,
    var duration : Long = -1,
    var thumb : Uri?=null,
    var thumbB: Bitmap? = null)
