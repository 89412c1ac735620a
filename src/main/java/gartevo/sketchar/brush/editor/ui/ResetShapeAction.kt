package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

// Drops the custom stamp image and falls back to the built-in shape asset.
internal object ResetShapeAction : (BrushSettings) -> Unit {
    /**
     * Sets both fields on every call, so repeating the reset gives the same result.
     */
    override fun invoke(settings: BrushSettings) {
        settings.stampImage = null
        settings.shapeAsset = "shape7"
    }
}
