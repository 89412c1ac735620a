/*
 * Composable lambda that renders blocks with the standard articleSidePadding and no inherited text
 * style.
 */
package gartevo.sketchar.learn.article

import androidx.compose.runtime.Composable

private class ArticleBlocksPreview(
  private val blocks: List<ArticleBlock>,
  private val onLink: (String) -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    renderBlockRows(blocks, onLink, articleSidePadding, null)
  }
}
