/*
 * Embeds an Android SurfaceView in Compose through AndroidView, attaching one surface holder
 * callback and one touch listener when the view is created. The two public wrappers differ only in
 * where these come from: passed in directly, or taken from a BrushCanvasController and a
 * TouchGestureHelper. Because update is empty, recompositions with new callbacks leave the
 * existing view wired to the first ones.
 */
package gartevo.sketchar.engine.brush.compose.surface

import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import gartevo.sketchar.engine.brush.helper.BrushCanvasController
import gartevo.sketchar.engine.brush.helper.TouchGestureHelper

@Composable
fun SurfaceViewContent(
    surfaceCallback: SurfaceHolder.Callback,
    listener: View.OnTouchListener,
    modifier: Modifier
) {
    // Adds view to Compose
    AndroidView(
        modifier = modifier,
        factory = {
            SurfaceView(it).apply {
                // Registered inside factory, so the callback is attached before the surface exists
                // and receives its creation.
                holder.addCallback(surfaceCallback)
                setOnTouchListener(listener)
            }
        },
        update = { }
    )
}

/** The drawing surface: [surfaceViewAppCallback] gets the surface, [touchHelperCallback] the touches. */
@Composable
fun SurfaceView(
    surfaceViewAppCallback: SurfaceHolder.Callback,
    touchHelperCallback: View.OnTouchListener,
    modifier: Modifier,
) = SurfaceViewContent(surfaceViewAppCallback, touchHelperCallback, modifier)

/** The drawing surface of a [BrushCanvasController], touched through its [TouchGestureHelper]. */
@Composable
fun ComposeSurface(
    helper: BrushCanvasController,
    touchHelper: TouchGestureHelper,
    modifier: Modifier,
) = SurfaceViewContent(helper.surfaceCallback, touchHelper.listener, modifier)
