/*
 * Wraps a block list as a composable lambda that renders it through renderBlockRows. It takes no
 * top gap, unlike the single-block wrapper.
 */
package gartevo.sketchar.learn.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

private class ArticleBlocksContent(
  private val blocks: List<ArticleBlock>,
  private val onLink: (String) -> Unit,
  private val sidePadding: Dp,
  private val inherited: TextStyle?,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    renderBlockRows(blocks, onLink, sidePadding, inherited)
  }
}
