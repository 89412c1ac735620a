/*
 * Both wrappers hand identical arguments to CropWorkspace, so they render the same workspace for
 * the same inputs. A change to CropWorkspace's parameter list has to be made in both.
 */
package gartevo.sketchar.pictureedit.crop

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.CoroutineScope

/**
 * Same call as [CropWorkspaceContent].
 */
@Composable
internal fun CropWorkspaceContentAlt(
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
