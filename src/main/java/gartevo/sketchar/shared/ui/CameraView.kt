package gartevo.sketchar.shared.ui

import androidx.camera.core.SurfaceRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.selectgallery.camera.Camera3Helper

/**
 * Sets up a side effect in the composable lifecycle to start the camera screen.
 * This function uses [LaunchedEffect] so that the camera start logic ([startCamera])
 * runs within a coroutine scope managed by the Compose lifecycle.
 *
 * @param camera3Helper The [Camera3Helper] instance for managing camera lifecycle and initialization.
 * @param lifecycleOwner The component's [LifecycleOwner] for camera lifecycle management.
 * @param surfaceRequests A [MutableStateFlow] that receives the [SurfaceRequest] for the preview display surface.
 */
@Composable
fun CameraScreen(
    camera3Helper: Camera3Helper?,
    lifecycleOwner: LifecycleOwner,
    facing: Int,
    surfaceRequests: MutableStateFlow<SurfaceRequest?>
) {
    // Keyed on Unit, so later changes to facing, helper or lifecycle owner do not restart the
    // camera.
    LaunchedEffect(Unit) { // Using a dummy key 'Unit' to run once when the composable enters composition
        // A null helper starts nothing. Each surface request replaces the flow's value; the bind
        // result is not used.
        camera3Helper?.startCamera(
            lifecycleOwner,
            { surfaceRequests.value = it },
            targetRotation = facing,
            onResult = {}
        )
    }
}
