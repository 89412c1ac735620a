/*
 * Binds strokes.flow to texture slot 0 and strokes.strokes to image slot 0, then uploads eight
 * floats worked out from streakCount, shortSide and pressureStep.
 */
package gartevo.sketchar.sketcher.sketchify.look

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.sqrt

private class StrokeStreakUniforms(
    private val strokes: LineStrokes,
    private val streakCount: Float,
    private val pipeline: SketchPipeline,
    private val shortSide: Float,
    private val pressureStep: Float,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, strokes.flow)
        bindings.bindImage(0, strokes.strokes)
        val passes = streakCount.toInt()
        // Cosine falloff weights over the streak taps; the sum and energy normalise the streak.
        var weight = 1f
        var energySum = 1f
        for (i in 1..passes) {
            val falloff = 0.5f + 0.5f * cos(i * PI.toFloat() / (passes + 1))
            weight += 2f * falloff
            energySum += 2f * falloff * falloff
        }
        // With passes at 1, falloff is 0.5, weight is 2 and energySum is 1.5, so the second float
        // is √1.5 / 2 × 0.26, about 0.159; with passes at 0 it stays 0.26. With shortSide 1000 and
        // pressureStep 4, the fourth float is floor(7.5) = 7. The sixth float is never below 2.
        bindings.uploadUniforms(
            floatArrayOf(
                streakCount,
                sqrt(energySum) / weight * 0.26f,
                0.28f,
                floor(shortSide * 0.03f / pressureStep),
                pressureStep,
                max(2f, shortSide * 0.02f),
                0.155f,
                0.3f,
            ),
            0,
        )
    }
}
