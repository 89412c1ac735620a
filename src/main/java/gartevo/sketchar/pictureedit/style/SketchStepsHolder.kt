package gartevo.sketchar.pictureedit.style

import gartevo.sketchar.base.StepForDraw
import gartevo.sketchar.sketcher.sketchify.SketchStage

// Holds the generated steps, the original image path and the stage kinds.
class SketchStepsHolder(
    val steps: ArrayList<StepForDraw>,
    val originalPath: String,
    val kinds: List<SketchStage>
)
