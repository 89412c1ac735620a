/*
 * Wraps a platform SurfaceView for Compose, giving it a surface callback and a touch listener when
 * the view is created. One overload takes both directly; the other takes them from a
 * BrushViewModel's helpers.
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
fun SurfaceView(
    surfaceCallback: SurfaceHolder.Callback,
    listener: View.OnTouchListener,
    modifier: Modifier,
) {
    // The factory runs only when the view is created, and update is empty, so listeners passed on
    // a later recomposition are not attached.
    AndroidView(
        factory = { context ->
            SurfaceView(context).apply {
                holder.addCallback(surfaceCallback)
                setOnTouchListener(listener)
            }
        },
        modifier = modifier,
        update = {},
    )
}

@Composable
fun SurfaceView(
    viewModel: BrushViewModel,
    modifier: Modifier,
) {
    AndroidView(
        factory = { context ->
            SurfaceView(context).apply {
                // The view model's helpers are read once, when the view is built.
                holder.addCallback(viewModel.surfaceViewHelper.surfaceCallback)
                setOnTouchListener(viewModel.onTouchCanvasHelper.listener)
            }
        },
        modifier = modifier,
        update = {},
    )
}
