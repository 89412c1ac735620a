/*
 * Fresco bitmap subscriber that hands each result to done as a Compose ImageBitmap; failures are
 * only logged with the URL.
 */
package gartevo.sketchar.main.banner

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import gartevo.sketchar.base.TimberLogger

class PreloadImageSubscriber(
    private val done: (ImageBitmap) -> Unit,
    private val url: String
) : BaseBitmapDataSubscriber() {

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        TimberLogger.logWarning("banners_image", "preload failed: $url")
    }

    override fun onNewResultImpl(bitmap: Bitmap?) {
        // The copy gives done a bitmap of its own, separate from the pipeline's, which is only
        // valid during this callback. If the bitmap is null or the copy fails, nothing is
        // delivered.
        val copiedBitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, false)
            ?.asImageBitmap()
            ?: return
        done(copiedBitmap)
    }
}
