// Stand-in for landscapist-fresco-websupport (com.github.skydoves:landscapist-fresco-websupport),
// which no registry serves: shows what a Fresco controller builder loads (animated images included)
// in a Fresco SimpleDraweeView. Fresco must be initialised, as for the library itself.
package com.skydoves.landscapist.fresco.websupport

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.Image
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

@Composable
fun FrescoWebImage(
    controllerBuilder: @Composable () -> AbstractDraweeControllerBuilder<*, *, *, *>,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String? = null,
    colorFilter: ColorFilter? = null,
    alpha: Float = DefaultAlpha,
    previewPlaceholder: Painter? = null,
) {
    if (LocalInspectionMode.current && previewPlaceholder != null) {
        Image(previewPlaceholder, contentDescription, modifier, alignment, contentScale, alpha, colorFilter)
        return
    }
    val builder = controllerBuilder()
    AndroidView(
        factory = { context -> SimpleDraweeView(context) },
        modifier = modifier,
        update = { view ->
            view.hierarchy.setActualImageScaleType(contentScale.toScaleType())
            view.hierarchy.setActualImageColorFilter(colorFilter?.asAndroidColorFilter())
            view.contentDescription = contentDescription
            view.alpha = alpha
            view.controller = builder.setOldController(view.controller).build()
        },
    )
}

private fun ContentScale.toScaleType(): ScalingUtils.ScaleType = when (this) {
    ContentScale.Crop -> ScalingUtils.ScaleType.CENTER_CROP
    ContentScale.Fit -> ScalingUtils.ScaleType.FIT_CENTER
    ContentScale.FillBounds -> ScalingUtils.ScaleType.FIT_XY
    ContentScale.FillWidth -> ScalingUtils.ScaleType.FIT_X
    ContentScale.FillHeight -> ScalingUtils.ScaleType.FIT_Y
    ContentScale.Inside -> ScalingUtils.ScaleType.CENTER_INSIDE
    else -> ScalingUtils.ScaleType.CENTER
}
