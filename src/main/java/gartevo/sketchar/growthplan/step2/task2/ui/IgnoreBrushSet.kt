/*
 * Brush-set callback that discards its argument and does nothing.
 */
package gartevo.sketchar.growthplan.step2.task2.ui

import gartevo.sketchar.base.zip.BrushSet

object IgnoreBrushSet : (BrushSet) -> Unit {
    override fun invoke(brushSet: BrushSet) {}
}
