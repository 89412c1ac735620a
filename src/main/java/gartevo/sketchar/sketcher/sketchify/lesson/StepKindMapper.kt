/*
 * Maps integer stage codes to sketch stages: 0 gives CONSTRUCTION, 1 gives PORTRAIT_PART, and
 * every other value, negatives included, gives null.
 */
package gartevo.sketchar.sketcher.sketchify.lesson

import gartevo.sketchar.sketcher.sketchify.SketchStage

internal object StepKindMapper : (Int) -> SketchStage? {
    override fun invoke(value: Int): SketchStage? = when (value) {
        0 -> SketchStage.CONSTRUCTION
        1 -> SketchStage.PORTRAIT_PART
        else -> null
    }
}
