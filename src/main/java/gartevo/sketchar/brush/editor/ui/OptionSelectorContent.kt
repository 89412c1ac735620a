/*
 * Bundles a title, the current selection, an option list, a label function, a selection callback
 * and a modifier. When invoked as a composable lambda, it renders ChoiceMenu with all of them
 * unchanged.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows the option selector content.
 */
private class OptionSelectorContent(
    private val title: String,
    private val selected: Any?,
    private val options: List<Any>,
    private val label: @Composable (Any?) -> String,
    private val onSelect: (Any?) -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ChoiceMenu(
            title = title,
            selected = selected,
            options = options,
            label = label,
            onSelect = onSelect,
            modifier = modifier,
        )
    }
}
