/*
 * Brush-settings callback that discards its argument and does nothing.
 */
package gartevo.sketchar.growthplan.step2.task2.ui

import gartevo.sketchar.base.zip.BrushSettings

object IgnoreBrushSettings : (BrushSettings) -> Unit {
    override fun invoke(brushSettings: BrushSettings) {}
}
