/*
 * Semantics block that gives a node a fixed content description for the camera no-access state.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal val CameraNoAccessTestTag: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "brushresult_camera_no_access"
}
