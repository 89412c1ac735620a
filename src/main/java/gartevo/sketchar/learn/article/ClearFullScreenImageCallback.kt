/*
 * Callback that closes the full-screen image by setting the shared state to null.
 */
package gartevo.sketchar.learn.article

import androidx.compose.runtime.MutableState

private class ClearFullScreenImageCallback(
  private val fullScreenImage: MutableState<String?>,
) : () -> Unit {
  override fun invoke() {
    fullScreenImage.value = null
  }
}
