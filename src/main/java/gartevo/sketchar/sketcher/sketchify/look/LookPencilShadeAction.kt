/*
 * Binds the global histogram, the face histogram and the levels buffer, then uploads eleven
 * shading thresholds derived from the shaded share and the skin-shadow tuning.
 */
package gartevo.sketchar.sketcher.sketchify.look

import kotlin.math.min

private class LookPencilShadeAction(
    private val buffers: SketchBuffers,
    private val pencil: PencilBuffers,
    private val shadedShare: Float,
    private val tuning: SketchTuning,
    private val clamped: Float,
) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindBufferBase(0, buffers.histogram)
        bindings.bindBufferBase(1, pencil.faceHistogram)
        bindings.bindBufferBase(2, buffers.levels)
        // With shadedShare 0.5, the seventh value is min(0.85, 0.97) = 0.85, the tenth is 0.60,
        // which has no cap, and the eleventh is min(0.95, 0.97) = 0.95. The seventh reaches its
        // 0.97 cap from shadedShare 0.62, the eleventh from 0.52. The fifth value is the lerp of
        // the skinShadowShare pair by clamped.
        bindings.uploadUniforms(
            floatArrayOf(
                shadedShare,
                0.30f,
                0.80f,
                0.02f,
                lerp(tuning.skinShadowShare.first, tuning.skinShadowShare.second, clamped),
                0.85f,
                min(shadedShare + 0.35f, 0.97f),
                0.30f,
                0.93f,
                shadedShare + 0.10f,
                min(shadedShare + 0.10f + 0.35f, 0.97f),
            ),
            0,
        )
    }
}
