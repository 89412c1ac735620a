/*
 * Draws a lesson's title as a lazy-list item. A full-width box holds the title text, which has 12
 * dp horizontal and 8 dp vertical padding and uses the textP2mediumThemed style.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.learn.onelesson.LessonState
import gartevo.sketchar.shared.ui.textP2mediumThemed

internal class LessonTitleItem(
    private val state: LessonState,
    private val isTablet: Boolean,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // On tablets the text width is capped at maxBlockWidth instead of filling the row. The
        // outer Box still fills the width, and its default alignment places the capped text at the
        // start.
        val titleWidth =
            if (isTablet) {
                Modifier.widthIn(max = maxBlockWidth)
            } else {
                Modifier.fillMaxWidth()
            }
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = state.title,
                modifier = titleWidth.padding(horizontal = 12.dp, vertical = 8.dp),
                style = textP2mediumThemed,
            )
        }
    }
}
