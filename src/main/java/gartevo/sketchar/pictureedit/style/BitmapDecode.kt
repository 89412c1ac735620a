package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import gartevo.sketchar.pictureedit.HeaderDecodedListener

fun decodeSource(source: ImageDecoder.Source): Bitmap {
    // Decoded at full size (mode 0; coloring renders up to 2000 px). The copy gives an immutable
    // ARGB_8888 bitmap whatever config the decoder chose.
    return ImageDecoder.decodeBitmap(source, HeaderDecodedListener(0))
        .copy(Bitmap.Config.ARGB_8888,false)
}
