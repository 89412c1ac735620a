/*
 * Shows the brush preview as a SurfaceView placed in Compose through AndroidView, filling a Box
 * that takes the caller's modifier. Surface lifecycle events go to a PreviewSurfaceCallback bound
 * to the controller, touches go straight to the controller, and the overlay content is drawn over
 * the surface.
 */
package gartevo.sketchar.brush.editor.preview

import android.view.SurfaceView
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun BrushEditorPreview(
    controller: BrushPreview,
    modifier: Modifier = Modifier,
    overlay: @Composable BoxScope.() -> Unit = {},
) {

    Box(modifier = modifier) {
        AndroidView(
            factory = { context ->
                SurfaceView(context).apply {
                    contentDescription = "brush_editor_preview_canvas"
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    // Puts this surface above ordinary surfaces while keeping it behind the
                    // window, so Compose content can still draw over it.
                    setZOrderMediaOverlay(true)

                    holder.addCallback(
                        PreviewSurfaceCallback(
                            controller,
                            this
                        )
                    )

                    setOnTouchListener { _, event ->
                        controller.onTouchEvent(event)
                        // Returning true consumes each event, so the view keeps receiving the rest
                        // of a gesture.
                        true
                    }
                }
            },
            modifier = Modifier
                .fillMaxSize()
        )
        overlay.invoke(this)
    }
}
