package gartevo.sketchar.draw.compose.sketch

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.C0

internal suspend fun ShouldMakePhotoEffect(
  shouldMakePhotoFlow: C0<Boolean>,
  shouldMakePhoto: MutableState<Boolean>
) {
  // Suspends for as long as the flow is collected; each true emission requests a photo.
  shouldMakePhotoFlow.collect(
    ShouldMakePhotoCollector<Boolean>(shouldMakePhoto)
  )
}
