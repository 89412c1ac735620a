/*
 * Collecting a SharedFlow never completes, so this suspends until its coroutine is cancelled.
 */
package gartevo.sketchar.draw.compose.sketch

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.SharedFlow

internal suspend fun ShouldMakePhotoEffect(
  shouldMakePhotoFlow: SharedFlow<Boolean>,
  shouldMakePhoto: MutableState<Boolean>
) {
  shouldMakePhotoFlow.collect(
    ShouldMakePhotoCollector<Boolean>(shouldMakePhoto)
  )
}
