/*
 * Draws an image in Compose from a URL or file path, a drawable resource id, or an untyped model.
 * The untyped overload picks a path by runtime type. The string overload turns absolute paths into
 * file URIs and removes them from Fresco's cache. It sends `.webp` and `.gif` names to an
 * auto-playing animated Fresco view, and everything else to FrescoImage with an optional blur.
 * Every overload adds the no-glitch click handler only when `onClick` is non-null.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.fresco.FrescoImage
import com.skydoves.landscapist.fresco.websupport.FrescoWebImage
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.view.DebugLog

@Composable
fun ImageLoader(url:String, modifier: Modifier = Modifier,onClick: (() -> Unit)? = null, scale : ContentScale = ContentScale.Fit, alignment: Alignment = Alignment.Center, isBlur: Boolean = false) {
    var imageUrl = url
    // local paths get a file scheme and are dropped from the cache so an updated file is reloaded
    if (url.isNotEmpty() && url.first() == '/') {
        imageUrl = "file://$imageUrl"
        Fresco.getImagePipeline().evictFromCache(Uri.parse(imageUrl))
    }
    // The suffix check is case-sensitive, so "x.GIF" takes the static branch, and a static `.webp`
    // still goes through the animated view.
    if (url.endsWith(".webp") || url.endsWith(".gif")) {
        // animated images
        FrescoWebImage(
            modifier = (if(onClick != null) modifier.noGlitchClickable{onClick()} else modifier),
            previewPlaceholder = painterResource(R.drawable.onboarding2_1welcome2_bg),
            controllerBuilder = {
                Fresco.newDraweeControllerBuilder().setUri(imageUrl).setAutoPlayAnimations(true)
            },
            alignment = alignment,
            contentScale = scale
        )
    } else {
        // The empty block registers no plugins, so the component adds no behaviour beyond the
        // defaults.
        val component = rememberImageComponent { }
        DebugLog.d("imageloader", "blur $isBlur url: $url")
        // A blank URL is passed as the literal "error". The blur postprocessor with radius 50 is
        // attached only when `isBlur` is true, and the empty loading and failure slots draw
        // nothing in those states.
        FrescoImage(
            modifier = (if(onClick != null) modifier.noGlitchClickable{onClick()} else modifier),
            imageUrl = if (imageUrl.isBlank()) "error" else imageUrl,
            imageOptions = ImageOptions(alignment = alignment, contentScale = scale),
            previewPlaceholder = painterResource(R.drawable.onboarding2_1welcome2_bg),
            imageRequest = {
                val processor = IterativeBoxBlurPostProcessor(50)
                val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                if (isBlur) builder.setPostprocessor(processor)
                builder
            },
            component = component,
            onImageStateChanged = { },
            loading = { },
            failure = { }
        )
    }
}

@Composable
fun ImageLoader(model:Any?, modifier: Modifier = Modifier,onClick: (() -> Unit)? = null,  scale : ContentScale = ContentScale.Fit, alignment: Alignment = Alignment.Center) {
    DebugLog.d("imageloader", "$model")
     // With `model` smart-cast to Int, an id other than `R.drawable.loader` goes to the drawable
     // overload, and a String goes to the URL overload without blur. Null or any other type draws
     // nothing.
     when(model) {
         is Int ->
             if(model==R.drawable.loader) CircularProgressIndicator(modifier = modifier.padding(5.dp), strokeWidth = 1.dp, color = grayExtraLite4, trackColor = sketcharARBlueColor)
            else ImageLoader(model, modifier, onClick,  scale, alignment)
        is String -> ImageLoader(model, modifier, onClick,  scale, alignment)
        else -> {}
    }
}

@Composable
fun ImageLoader(drawable:Int, modifier: Modifier = Modifier,onClick: (() -> Unit)? = null,  scale : ContentScale = ContentScale.Fit, alignment: Alignment = Alignment.Center) {
    // The empty string leaves the image with no content description.
    Image(painterResource(drawable), "", (if(onClick != null) modifier.noGlitchClickable{onClick()} else modifier), alignment, scale)
}
