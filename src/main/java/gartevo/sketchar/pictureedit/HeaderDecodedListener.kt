/*
 * Configures an ImageDecoder once the header is known. Mode 0 only switches to shared-memory
 * allocation. Any other mode caps the longer side at 1600 pixels, keeping the aspect ratio, and
 * forces software allocation.
 */
package gartevo.sketchar.pictureedit

import android.graphics.ImageDecoder
import kotlin.math.max
import kotlin.math.roundToInt

class HeaderDecodedListener(private val mode:Int): ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {
        when(mode){
            0->decoder.allocator = ImageDecoder.ALLOCATOR_SHARED_MEMORY
            else->{
                val size = info.size
                val max = max(size.height, size.width)
                if (max > 1600) {
                    // Example: 4000x3000 gives k = 0.4 and a target of 1600x1200. Images no larger
                    // than 1600 on either side keep full size.
                    val k = 1600f / max
                    val scaledW = (k * info.size.width).roundToInt()
                    val scaledH = (k * info.size.height).roundToInt()
                    decoder.setTargetSize(scaledW, scaledH)
                }
                decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE)
            }
        }
    }

}
