package gartevo.sketchar.choose.compose

import android.graphics.Bitmap
import android.net.Uri

/**
 * A photo or video picked from the phone gallery, with an optional thumbnail.
 */
data class PickedMedia (
    val key: String,
    val uri: Uri,
    val isVideo: Boolean,
    val thumb: Bitmap?
)
