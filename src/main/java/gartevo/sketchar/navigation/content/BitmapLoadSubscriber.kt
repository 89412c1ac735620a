/*
 * Adapts Fresco's bitmap subscriber to plain callbacks: a decoded bitmap is copied and handed to
 * onBitmapReady, while a missing bitmap or a pipeline failure runs onFailure. Each callback is
 * posted through onMain rather than called directly, so the caller decides which thread runs it.
 */
package gartevo.sketchar.navigation.content

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import gartevo.sketchar.base.TimberLogger

class BitmapLoadSubscriber(
    private val onMain: (() -> Unit) -> Unit,
    private val onFailure: () -> Unit,
    private val onBitmapReady: (Bitmap) -> Unit
) : BaseBitmapDataSubscriber() {
    public override fun onNewResultImpl(bitmap: Bitmap?) = run {
        if (bitmap != null) {
            // Hand a mutable ARGB_8888 copy to the callback on the main thread.
            val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            onMain {
                onBitmapReady(copy)
            }
        } else {
            // A result that arrives without a bitmap is reported the same way as a pipeline
            // failure.
            onMain(onFailure)
        }
    }

    public override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) = run {
        TimberLogger.logWarning("SketchSection", "Fresco failure: ${dataSource.failureCause}")
        onMain(onFailure)
    }
}
