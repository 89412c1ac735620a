// Stand-in for landscapist-fresco (com.github.skydoves:landscapist-fresco), which no registry
// serves. It does the work with the served parts: the image is fetched and decoded by Fresco's image
// pipeline, and the load states, plugins and drawing go through landscapist's core (ImageLoad,
// image components, ImageBySource). Fresco must be initialised, as for the library itself.
package com.skydoves.landscapist.fresco

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalInspectionMode
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource as FrescoDataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.skydoves.landscapist.DataSource
import com.skydoves.landscapist.ImageBySource
import com.skydoves.landscapist.ImageLoad
import com.skydoves.landscapist.ImageLoadState
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.InternalLandscapistApi
import com.skydoves.landscapist.StableHolder
import com.skydoves.landscapist.components.ComposeFailureStatePlugins
import com.skydoves.landscapist.components.ComposeLoadingStatePlugins
import com.skydoves.landscapist.components.ComposeSuccessStatePlugins
import com.skydoves.landscapist.components.ImageComponent
import com.skydoves.landscapist.components.imagePlugins
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.rememberBitmapPainter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

@OptIn(InternalLandscapistApi::class)
@Composable
fun FrescoImage(
    imageUrl: String?,
    modifier: Modifier = Modifier,
    imageRequest: @Composable () -> ImageRequestBuilder = {
        ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl.orEmpty()))
    },
    component: ImageComponent = rememberImageComponent {},
    imageOptions: ImageOptions = ImageOptions(),
    onImageStateChanged: (FrescoImageState) -> Unit = {},
    previewPlaceholder: Painter? = null,
    loading: @Composable (BoxScope.(imageState: FrescoImageState.Loading) -> Unit)? = null,
    success: @Composable (BoxScope.(imageState: FrescoImageState.Success, painter: Painter) -> Unit)? = null,
    failure: @Composable (BoxScope.(imageState: FrescoImageState.Failure) -> Unit)? = null,
) {
    if (LocalInspectionMode.current && previewPlaceholder != null) {
        ImageBySource(
            source = previewPlaceholder,
            modifier = modifier,
            alignment = imageOptions.alignment,
            contentScale = imageOptions.contentScale,
            contentDescription = imageOptions.contentDescription,
            colorFilter = imageOptions.colorFilter,
            alpha = imageOptions.alpha,
        )
        return
    }

    val request = imageRequest().build()
    ImageLoad(
        recomposeKey = StableHolder(request),
        executeImageRequest = { fetch(request) },
        modifier = modifier,
        imageOptions = imageOptions,
    ) { imageState: ImageLoadState ->
        val state = imageState.toFrescoImageState()
        LaunchedEffect(state) { onImageStateChanged(state) }
        FrescoImageContent(state, imageUrl, component, imageOptions, loading, success, failure)
    }
}

@OptIn(InternalLandscapistApi::class)
@Composable
private fun BoxWithConstraintsScope.FrescoImageContent(
    state: FrescoImageState,
    imageUrl: String?,
    component: ImageComponent,
    imageOptions: ImageOptions,
    loading: @Composable (BoxScope.(imageState: FrescoImageState.Loading) -> Unit)?,
    success: @Composable (BoxScope.(imageState: FrescoImageState.Success, painter: Painter) -> Unit)?,
    failure: @Composable (BoxScope.(imageState: FrescoImageState.Failure) -> Unit)?,
) {
    when (state) {
        is FrescoImageState.None -> Unit
        is FrescoImageState.Loading -> {
            component.ComposeLoadingStatePlugins(Modifier.matchParentSize(), imageOptions) { }
            loading?.invoke(this, state)
        }
        is FrescoImageState.Failure -> {
            component.ComposeFailureStatePlugins(Modifier.matchParentSize(), imageOptions, state.reason)
            failure?.invoke(this, state)
        }
        is FrescoImageState.Success -> {
            val imageBitmap = state.imageBitmap ?: return
            component.ComposeSuccessStatePlugins(Modifier.matchParentSize(), imageUrl, imageOptions, imageBitmap)
            val painter = rememberBitmapPainter(component.imagePlugins, imageBitmap)
            if (success != null) {
                success.invoke(this, state, painter)
            } else {
                ImageBySource(
                    source = painter,
                    modifier = Modifier.fillMaxSize(),
                    alignment = imageOptions.alignment,
                    contentScale = imageOptions.contentScale,
                    contentDescription = imageOptions.contentDescription,
                    colorFilter = imageOptions.colorFilter,
                    alpha = imageOptions.alpha,
                )
            }
        }
    }
}

/** Loads and decodes the request with Fresco's pipeline; the bitmap is copied out of Fresco's cache reference. */
private fun fetch(request: ImageRequest) = callbackFlow<ImageLoadState> {
    trySend(ImageLoadState.Loading)
    val dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null)
    dataSource.subscribe(object : BaseBitmapDataSubscriber() {
        override fun onNewResultImpl(bitmap: Bitmap?) {
            if (bitmap == null) {
                trySend(ImageLoadState.Failure(null, IllegalStateException("${request.sourceUri} did not decode to a bitmap")))
            } else {
                val copy = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                trySend(ImageLoadState.Success(copy.asImageBitmap(), DataSource.NETWORK))
            }
        }

        override fun onFailureImpl(dataSource: FrescoDataSource<CloseableReference<CloseableImage>>) {
            trySend(ImageLoadState.Failure(null, dataSource.failureCause))
        }
    }, CallerThreadExecutor.getInstance())
    awaitClose { dataSource.close() }
}
