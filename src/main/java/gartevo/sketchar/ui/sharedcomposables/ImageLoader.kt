package gartevo.sketchar.ui.sharedcomposables

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.fresco.FrescoImage
import com.skydoves.landscapist.fresco.websupport.FrescoWebImage
import gartevo.sketchar.R
import gartevo.sketchar.ui.grayExtraLite4
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.view.L

@Composable
fun ImageLoader(
    resId: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = NoOpImageClickAction,
    scale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
) {
    val painter = painterResource(resId)
    L.d("imageloader_composition", "0")
    Image(
        painter = painter,
        contentDescription = "",
        modifier = modifier.noGlitchClickable { onClick() },
        alignment = alignment,
        contentScale = scale,
    )
}

@Composable
fun ImageLoader(
    image: Any?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = NoOpDefaultClickAction,
    scale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center
) {
    L.d("imageloader", image.toString())
    when (image) {
        is String -> ImageLoader(
            url = image,
            modifier = modifier,
            onClick = onClick,
            scale = scale,
            alignment = alignment,
            blur = false
        )
        is Int -> {
            // Matching the loader id draws a 1dp circular spinner padded by 5dp in place of the
            // drawable; the spinner ignores onClick.
            if (image == R.drawable.loader) {
                CircularProgressIndicator(
                    modifier.padding(5.dp),
                    grayExtraLite4,
                    1.dp,
                    sketcharARBlueColor
                )
            } else ImageLoader(
                resId = image,
                modifier = modifier,
                onClick = onClick,
                scale = scale,
                alignment = alignment,
            )
        }
    }
}

@Composable
fun ImageLoader(
    url: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = NoOpUrlClickAction,
    scale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    blur: Boolean = false
) {
    // Absolute file paths become file:// URIs and are evicted from Fresco's cache
    var appliedUrl = url
    if (url.isNotEmpty() && url[0] == '/') {
        appliedUrl = "file://${appliedUrl}"
        Fresco.getImagePipeline().evictFromCache(Uri.parse(appliedUrl))
    }

    // The check uses the original string and is case-sensitive, so ".GIF" takes the FrescoImage
    // path below; the blur flag has no effect here.
    if (url.endsWith(".webp") || url.endsWith(".gif")) {
        val modifierWithClickable = modifier.noGlitchClickable { onClick() }
        val errorPainter = painterResource(R.drawable.onboarding2_1welcome2_bg)
        // Keyed on url, the factory is rebuilt only when url changes; appliedUrl is derived from
        // url, so the captured value stays in step.
        val builderFactory =
            remember(url) {
                {
                    (Fresco.newDraweeControllerBuilder()
                        .setUri(appliedUrl)
                        .setAutoPlayAnimations(true)) as PipelineDraweeControllerBuilder
                }
            }
        return FrescoWebImage(
            builderFactory,
            modifier = modifierWithClickable,
            alignment = alignment,
            contentScale = scale,
            previewPlaceholder = errorPainter
        )
    }

    // An empty component block adds no plugins.
    val imageLoader = rememberImageComponent { }

    L.d("imageloader", "blur $blur url: $url")
    val modifierWithClickable = modifier.noGlitchClickable { onClick() }
    // FrescoImage calls this to build the request; the radius-50 box blur is attached only when
    // blur is true.
    val requestBuilder: @Composable () -> ImageRequestBuilder = requestBuilder@{
        val processor = IterativeBoxBlurPostProcessor(50)

        return@requestBuilder ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(appliedUrl)).apply {
                if (blur) {
                    setPostprocessor(processor)
                }
            }
    }
    val errorPainter = painterResource(R.drawable.onboarding2_1welcome2_bg)
    // A blank url is sent as the literal "error" so a request is still made; the empty loading and
    // failure slots draw nothing while loading or after an error.
    FrescoImage(
        appliedUrl.ifBlank { "error" },
        modifierWithClickable,
        requestBuilder,
        imageLoader,
        ImageOptions(
            alignment = alignment,
            contentScale = scale
        ),
        NoOpImageStateListener,
        errorPainter,
        loading = { },
        failure = { }
    )
}
