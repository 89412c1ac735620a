/*
 * Pointer handler that reports a tap on a Button block by passing the button's url to onLink. The
 * listening lasts as long as the pointer-input coroutine runs.
 */
package gartevo.sketchar.learn.article

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class LinkCardPointerHandler(
  private val onLink: (String) -> Unit,
  private val block: ArticleBlock.Button,
) : PointerInputEventHandler {
  override suspend fun PointerInputScope.invoke() {
    detectTapGestures(
      onTap = { onLink(block.url) },
    )
  }
}
