package gartevo.sketchar.shared.ui

import androidx.camera.compose.CameraXViewfinder
import androidx.camera.core.CameraSelector
import androidx.camera.core.SurfaceRequest
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.selectgallery.camera.Camera3Helper

@Composable
fun Show(
    modifier: Modifier,
    camera: Camera3Helper? = null,
    lensFacing: Int = CameraSelector.LENS_FACING_BACK
) {
    // StateFlow to help store the camera's state and to be able
    // to observe it from Compose code
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so the same flow handed to startCamera survives recomposition; a null camera
    // leaves it null and the box empty.
    val surfaceRequest = remember { MutableStateFlow<SurfaceRequest?>(null) }
    val surfaceRequestState by surfaceRequest.collectAsState(initial = null)

    // Runs once when Show enters composition, so later changes to camera or lensFacing do not
    // rebind the camera.
    LaunchedEffect(Unit) {
        camera?.startCamera(lifecycleOwner, { surfaceRequest.value = it }, lensFacing, onResult = {})
    }

    Box(
        modifier = modifier
    ) {
        // No viewfinder until a SurfaceRequest is emitted.
        surfaceRequestState?.let {
            CameraXViewfinder(
                modifier = Modifier.fillMaxSize(),
                surfaceRequest = it,
            )
        }
    }
}
