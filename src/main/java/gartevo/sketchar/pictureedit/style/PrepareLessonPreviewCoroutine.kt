package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import kotlinx.coroutines.flow.update

private suspend fun SketchifyViewModel.prepareLessonPreview(
    source: Bitmap,
    p: FaceCrop,
) {
    // A null result returns early and leaves lessonPreviewFrames unchanged.
    val frames = buildPreviewFrames(engine, source, p, frameSize = 720) ?: return
    // Drop the result if the selection moved on while rendering.
    if (selectedPortrait == p) {
        // update applies the copy atomically and keeps the other state fields.
        mutableState.update { it.copy(lessonPreviewFrames = frames) }
    }
}
