/*
 * A reusable semantics block that gives any node it is applied to the test tag
 * "selfie_camera_preview".
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private object SelfieCameraPreviewSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "selfie_camera_preview"
    }
}
