/*
 * Composable lambda that shows renderErrorBanner for url. Dismissing the banner clears the shared
 * full-screen image state.
 */
package gartevo.sketchar.learn.article

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class FullScreenImageContent(
  private val url: String,
  private val fullScreenImage: MutableState<String?>,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    renderErrorBanner(url) { fullScreenImage.value = null }
  }
}
