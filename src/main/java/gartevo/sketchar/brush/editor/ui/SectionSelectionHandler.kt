/*
 * Stores the chosen section in shared Compose state, so composables that read selectedSection
 * recompose and show it.
 */
package gartevo.sketchar.brush.editor.ui

internal class SectionSelectionHandler(
    private val selectedSection: androidx.compose.runtime.MutableState<BrushEditorSection>,
) : Function1<BrushEditorSection, Unit> {
    override fun invoke(it: BrushEditorSection) {
        selectedSection.value = it
    }
}
