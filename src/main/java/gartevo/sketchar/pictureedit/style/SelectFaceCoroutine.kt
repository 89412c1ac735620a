/*
 * Renders a LESSON thumbnail for the newly chosen face source, restarts the preview if LESSON is
 * selected, then refreshes the lesson.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import kotlinx.coroutines.flow.update

private suspend fun SketchifyViewModel.selectFaceCoroutine(source: Bitmap) {
  // A null render leaves the thumbnails unchanged; otherwise the scaled result replaces the LESSON
  // entry in the map.
  renderSource(source, PictureStyle.LESSON, 240, 0.5f)
    ?.let { result ->
      mutableState.update { current ->
        current.copy(
          thumbnails = current.thumbnails +
              (PictureStyle.LESSON to SketchifyEngine.scaleToMax(result, 120)),
        )
      }
    }
  if (mutableState.value.selected == PictureStyle.LESSON) restartPreview(source)
  refreshLesson(source)
}
