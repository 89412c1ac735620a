package gartevo.sketchar.learn.article

import androidx.compose.runtime.F0

private class ClearFullScreenImageCallback(
  private val fullScreenImage: F0<String?>,
) : () -> Unit {
  /**
   * Resets the held value to null, and repeated calls have no further effect.
   */
  override fun invoke() {
    fullScreenImage.value = null
  }
}
