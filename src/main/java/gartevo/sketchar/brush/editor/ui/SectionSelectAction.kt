/*
 * Binds one BrushEditorSection to onSelect, so invoking it always reports that fixed section.
 */
package gartevo.sketchar.brush.editor.ui

private class SectionSelectAction(
    private val onSelect: (BrushEditorSection) -> Unit,
    private val section: BrushEditorSection
) : () -> Unit {
    override fun invoke() = onSelect(section)
}
