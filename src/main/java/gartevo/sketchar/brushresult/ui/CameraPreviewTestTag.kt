/*
 * Semantics block that gives a node a fixed content description for the camera preview.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal val CameraPreviewTestTag: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "brushresult_camera_preview"
}
