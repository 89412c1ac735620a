package gartevo.sketchar.sketcher.sketchify.look

/** Linear interpolation from [start] to [end]. */
fun lerp(start: Float, end: Float, fraction: Float): Float = start + (end - start) * fraction

/** Piecewise-linear interpolation through the three levels of [values] (0..1 control scale). */
fun toneCurve(values: SketchTuning.StrengthLevels, control: Float): Float =
    if (control <= 0.5f) {
        // Sigma at control 0.25 lies halfway from 0.0019 to 0.0012, i.e. 0.00155. Controls outside
        // 0..1 extrapolate.
        lerp(values.weakest, values.middle, control / 0.5f)
    } else {
        lerp(values.middle, values.strongest, (control - 0.5f) / 0.5f)
    }
