/*
 * Sets the brush name exactly as typed; unlike author and description, empty text stays empty.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class SetNameUpdate(
    private val text: String
) : (BrushSettings) -> Unit {
    override fun invoke(settings: BrushSettings) {
        settings.name = text
    }
}
