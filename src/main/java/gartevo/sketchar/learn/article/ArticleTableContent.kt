/*
 * Renders table cells, each a list of inline spans, through renderListItems with one shared text
 * style and a link callback.
 */
package gartevo.sketchar.learn.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

private class ArticleTableContent(
    private val cells: List<List<InlineSpan>>,
    private val style: TextStyle,
    private val onLink: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        renderListItems(
            items = cells,
            style = style,
            onLink = onLink,
        )
    }
}
