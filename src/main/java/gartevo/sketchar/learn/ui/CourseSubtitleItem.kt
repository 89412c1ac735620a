/*
 * Draws the current course subtitle as a grid item. The text comes from a MutableState held by the
 * caller, in the medium themed paragraph style recoloured with the navigation theme colour.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.account.compose.themeColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.textP5mediumThemed

internal class CourseSubtitleItem(
    private val courseSubtitle: MutableState<String>,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override operator fun invoke(p1: LazyGridItemScope) {
        // Reading courseSubtitle.value inside composition lets Compose redraw this item whenever
        // that state changes.
        Text(
            courseSubtitle.value,
            modifier = Modifier.padding(vertical = 12.dp),
            style = textP5mediumThemed.copy(
                color = NavContentLocals.themeColor(),
            ),
        )
    }
}
