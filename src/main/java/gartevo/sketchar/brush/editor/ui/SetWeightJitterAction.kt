/*
 * Writes its captured float into weightJitter of the given settings, with no clamping or check.
 */
package gartevo.sketchar.brush.editor.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class SetWeightJitterAction(private val value: Float) : (BrushSettings) -> Unit {
    override fun invoke(settings: BrushSettings) {
        settings.weightJitter = value
    }
}
