/*
 * Forwards the selected section, selection callback and modifier to BrushModeSelector, matching
 * arguments by name only.
 */
package gartevo.sketchar.brush.editor.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun SectionTabsComposable(
    selected: BrushEditorSection,
    onSelect: (BrushEditorSection) -> Unit,
    modifier: Modifier
) = BrushModeSelector(
    modifier = modifier,
    selected = selected,
    onSelect = onSelect
)
