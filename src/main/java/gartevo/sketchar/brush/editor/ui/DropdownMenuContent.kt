/*
 * Renders one DropdownMenuItem per option and labels each with the supplied composable label
 * function. The option equal to selected gets a lightened brand text color. Every other option
 * uses Color.Unspecified, so the text style keeps its default color. Clicking an item first closes
 * the menu by writing false to the shared expanded state, then passes that option to onSelect.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Draws dropdown menu items and applies the selected value.
 */
private class DropdownMenuContent(
    private val options: List<Any>,
    private val label: @Composable (Any) -> String,
    private val selected: Any?,
    private val onSelect: (Any) -> Unit,
    private val expanded: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Selection is matched with ==, so an option object that is distinct from selected but
        // equal to it also counts as selected.
        options.forEach { option ->
            DropdownMenuItem(
                text = {
                    Text(
                        label(option),
                        style = BrushEditorColors.textStyle(
                            fontSize = 14.sp,
                            // The selected option is shown in a lightened brand color
                            color = if (option == selected) {
                                // Each channel moves 35% of the way toward 1f, and alpha is left
                                // as it is. For example, a red of 0.2 becomes 0.2 + 0.8 * 0.35 =
                                // 0.48.
                                BrushEditorColors.brand.copy(
                                    red = BrushEditorColors.brand.red +
                                        (1f - BrushEditorColors.brand.red) * 0.35f,
                                    green = BrushEditorColors.brand.green +
                                        (1f - BrushEditorColors.brand.green) * 0.35f,
                                    blue = BrushEditorColors.brand.blue +
                                        (1f - BrushEditorColors.brand.blue) * 0.35f,
                                )
                            } else {
                                Color.Unspecified
                            },
                        ),
                    )
                },
                onClick = {
                    expanded.value = false
                    onSelect(option)
                },
            )
        }
    }
}
