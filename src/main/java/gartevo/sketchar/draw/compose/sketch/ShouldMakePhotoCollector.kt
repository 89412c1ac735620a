/*
 * Flow collector that raises the shouldMakePhoto flag on each true value. False values leave the
 * flag unchanged.
 */
package gartevo.sketchar.draw.compose.sketch

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class ShouldMakePhotoCollector<T>(
  private val shouldMakePhoto: MutableState<Boolean>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    if (value as Boolean) {
      shouldMakePhoto.value = true
    }
  }
}
