/*
 * Draws a sketch section header inside a lazy grid item. It shows the title, an optional subtitle
 * and spacing. Text is read from a State on each composition, so a new section state recomposes
 * the card with its new title and subtitle.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.shared.ui.bodyTextStyle
import gartevo.sketchar.shared.ui.headlineTextStyle
import gartevo.sketchar.sketches.SketchSectionState

internal class SketchCardContent(private val state: State<SketchSectionState>) {
    @Composable
    fun LazyGridItemScope.Content() {
        Column(
            Modifier.padding(start = 15.dp, top = 12.dp, end = 15.dp)
        ) {
            Text(
                state.value.title,
                style = headlineTextStyle.copy(color = ContentTheme.colors.labelPrimary)
            )
            // A blank subtitle skips both its spacer and its text, so no empty gap is left under
            // the title.
            if (state.value.subtitle.isNotBlank()) {
                // Top padding on an empty Spacer works as a 16dp vertical gap.
                Spacer(Modifier.padding(top = 16.dp))
                Text(
                    state.value.subtitle,
                    style = bodyTextStyle().copy(color = ContentTheme.colors.labelSecondary, lineHeight = 20.sp)
                )
            }
            // Always adds a 12dp bottom gap, whether a subtitle is shown or not.
            Spacer(Modifier.padding(top = 12.dp))
        }
    }
}
