/*
 * Hosts an Android SurfaceView inside Compose and attaches a surface lifecycle callback and a
 * touch listener to it. callbackSurface receives both as arguments, while canvasSurface takes them
 * from the view model's surfaceViewHelper and onTouchCanvasHelper. Both give the view the same
 * content description and mark it important for accessibility.
 */
package gartevo.sketchar.brush.compose.surface

import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import gartevo.sketchar.brush.BrushViewModel

@Composable
fun callbackSurface(
    surfaceCallback: SurfaceHolder.Callback,
    listener: View.OnTouchListener,
    modifier: Modifier
) {
    AndroidView(
        factory = { context ->
            SurfaceView(context).apply {
                contentDescription = "canvas_surface"
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                holder.addCallback(surfaceCallback)

                setOnTouchListener(listener)
            }
        },
        modifier = modifier,
        update = { /* Update view if necessary */ }
    )
}

@Composable
fun canvasSurface(viewModel: BrushViewModel, modifier: Modifier) {
    // The factory runs once, when the view is created, and update does nothing, so the callback
    // and listener are attached only at that point.
    AndroidView(
        factory = { context ->
            SurfaceView(context).apply {
                contentDescription = "canvas_surface"
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                holder.addCallback(viewModel.surfaceViewHelper.surfaceCallback)

                // Set touch listener from the helper
                setOnTouchListener(viewModel.onTouchCanvasHelper.listener)
            }
        },
        modifier = modifier,
        update = { /* Update view if necessary */ }
    )
}
