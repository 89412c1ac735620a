/*
 * Composable that forwards all its arguments, in the same order and unchanged, to CropWorkspace.
 * It adds no state or layout of its own, so all behaviour comes from CropWorkspace.
 */
package gartevo.sketchar.pictureedit.crop

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun CropWorkspaceContent(
    session: CropSession,
    geometry: CropGeometry,
    displayImage: Bitmap,
    image: Bitmap,
    area: Size,
    previewLook: CropPreviewLook?,
    scope: CoroutineScope,
) {
    CropWorkspace(
        session,
        geometry,
        displayImage,
        image,
        area,
        previewLook,
        scope,
    )
}
