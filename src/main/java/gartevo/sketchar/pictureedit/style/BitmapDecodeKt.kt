package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import gartevo.sketchar.pictureedit.HeaderDecodedListener

fun decodeSource(source: ImageDecoder.Source): Bitmap {
    // The copy gives an immutable ARGB_8888 bitmap whatever config the decoder chose.
    return ImageDecoder.decodeBitmap(source, HeaderDecodedListener())
        .copy(Bitmap.Config.ARGB_8888,false)
}
