/*
 * Asks for a photo by emitting false, then waits for the result and copies it. The copy keeps its
 * config (ARGB_8888 if none) and its mutability. It is stored as examPhoto and emitted.
 * growthPlanState moves to photoStage 2 and keeps the photo only without ARCore support.
 */
package gartevo.sketchar.draw

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun DrawViewModel.examPhotoMaker() {
    viewModelScope.launch {
        shouldPreparePhoto.emit(false)
        // The photo of a false request (the camera's, in either mode) comes through setResultPhoto.
        val bit = waitForResultPhoto()
        val bitmap =
            bit.copy(
                bit.config ?: Bitmap.Config.ARGB_8888,
                bit.isMutable
            )
        examPhoto = bitmap
        shouldChangeFastPhoto.emit(bitmap)

        growthPlanState.value =
            growthPlanState.value.copy(
                photoStage = 2,
                photo = if (arCoreSupport.value) null else bitmap
            )

        logExamEvent("ar_take_photo_tapped")
    }
}
