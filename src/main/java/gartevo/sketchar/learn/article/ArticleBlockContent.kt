/*
 * Wraps one block and its render settings as a composable lambda, which forwards everything to
 * renderBlock.
 */
package gartevo.sketchar.learn.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

private class ArticleBlockContent(
  private val block: ArticleBlock,
  private val onLink: (String) -> Unit,
  private val topGap: Dp,
  private val sidePadding: Dp,
  private val inherited: TextStyle?,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Only the arguments given at construction reach renderBlock.
    renderBlock(block, onLink, topGap, sidePadding, inherited)
  }
}
