// Stand-in for landscapist-fresco-websupport (com.github.skydoves:landscapist-fresco-websupport),
// which no registry serves. It does the work with the served parts: a Fresco DraweeHolder runs the
// controller the builder makes (animated images included) and its drawable is drawn through
// landscapist's drawable painter. Fresco must be initialised, as for the library itself.
package com.skydoves.landscapist.fresco.websupport

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater
import com.facebook.drawee.view.DraweeHolder
import com.skydoves.landscapist.InternalLandscapistApi
import com.skydoves.landscapist.rememberDrawablePainter

@OptIn(InternalLandscapistApi::class)
@Composable
fun FrescoWebImage(
    controllerBuilder: () -> PipelineDraweeControllerBuilder,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    previewPlaceholder: Painter? = null,
) {
    if (LocalInspectionMode.current && previewPlaceholder != null) {
        Image(previewPlaceholder, contentDescription, modifier, alignment, contentScale, alpha, colorFilter)
        return
    }
    val context = LocalContext.current
    val holder: DraweeHolder<GenericDraweeHierarchy> = remember {
        DraweeHolder.create(GenericDraweeHierarchyInflater.inflateBuilder(context, null).build(), context)
    }
    holder.controller = controllerBuilder().setOldController(holder.controller).build()
    DisposableEffect(holder) {
        holder.onAttach()
        onDispose { holder.onDetach() }
    }
    val drawable = holder.topLevelDrawable ?: return
    // the drawee's root drawable has no intrinsic size (it takes the layout's): drawn as a drawable, redrawn as it
    // changes (its image set)
    Image(
        painter = rememberDrawablePainter(drawable),
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
    )
}
