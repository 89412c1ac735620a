/*
 * Sets the brush description from the edited text, storing null instead of an empty string.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class SetDescriptionUpdate(
    private val text: String
) : (BrushSettings) -> Unit {
    override fun invoke(settings: BrushSettings) {
        settings.description = text.ifEmpty { null }
    }
}
