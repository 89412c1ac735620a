/*
 * Bridges a Fresco bitmap data source to a suspended coroutine: it holds a cancellable
 * continuation and resumes it with a copied bitmap on success, or with null on failure.
 */
package gartevo.sketchar.navigation.content

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class BitmapFetchSubscriber(
    private val cont: CancellableContinuation<Bitmap?>,
) : BaseBitmapDataSubscriber() {
    override fun onNewResultImpl(bitmap: Bitmap?) {
        // Copy the bitmap, since the pipeline recycles the original
        val copy = try {
            bitmap?.copy(Bitmap.Config.ARGB_8888, false)
        } catch (_: Exception) {
            // A failed copy resolves to null, just like a failed fetch.
            null
        }
        // The isActive check skips a continuation that is already cancelled or completed.
        if (cont.isActive) cont.resume(copy)
    }

    override fun onFailureImpl(ds: DataSource<CloseableReference<CloseableImage>>) {
        if (cont.isActive) cont.resume(null)
    }
}
