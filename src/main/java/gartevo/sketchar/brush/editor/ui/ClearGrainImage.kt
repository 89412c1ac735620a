/*
 * Settings edit that removes the grain by nulling both its image and its asset reference.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal object ClearGrainImage : (BrushSettings) -> Unit {
    override fun invoke(settings: BrushSettings) {
        settings.grainImage = null
        settings.grainAsset = null
    }
}
