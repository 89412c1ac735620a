/*
 * Loads the image at img as a decoded bitmap through the Fresco pipeline, turning the pipeline's
 * callback into a cancellable suspend call whose continuation is handed to BitmapFetchSubscriber.
 */
package gartevo.sketchar.navigation.content

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import kotlinx.coroutines.suspendCancellableCoroutine

internal class StoryBitmapLoader(
    private val context: Context,
    private val img: String,
) {

    suspend fun invoke(): Bitmap? =
        suspendCancellableCoroutine { cont ->
            val intent = if (img.firstOrNull() == '/') "file://$img" else img
            val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(intent))
            val request = builder.build()
            val consumer = Fresco.getImagePipeline().fetchDecodedImage(request, context, null, null, null)
            consumer.subscribe(BitmapFetchSubscriber(cont), com.facebook.common.executors.CallerThreadExecutor.getInstance())
            // Cancelling the caller closes the data source.
            cont.invokeOnCancellation { consumer.close() }
        }
}
