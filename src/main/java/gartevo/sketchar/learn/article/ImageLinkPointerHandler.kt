/*
 * Pointer handler that reports a tap on a LinkCard by passing the card's url to onLink.
 * detectTapGestures keeps listening for taps until its coroutine is cancelled.
 */
package gartevo.sketchar.learn.article

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class ImageLinkPointerHandler(
  private val onLink: (String) -> Unit,
  private val block: ArticleBlock.LinkCard,
) : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    detectTapGestures(
      onTap = { onLink(block.url) },
    )
  }
}
