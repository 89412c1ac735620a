/*
 * Binds subject.gateGray, flow and neutral to texture slots 0 to 3, with neutral filling both slot
 * 2 and slot 3. It binds gateFine and gateCoarse to image slots 0 and 1, and FlowGateUniforms
 * later reads those two as textures.
 */
package gartevo.sketchar.sketcher.sketchify.look

import kotlin.math.ceil

private class GateUniforms(
    private val subject: RenderTargets,
    private val flow: GlTextureSpec,
    private val neutral: GlTextureSpec,
    private val gateSigma: Float,
    private val gateAlong: Float,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, subject.gateGray)
        bindings.bindTextureClamped(1, flow)
        bindings.bindTextureClamped(2, neutral)
        bindings.bindTextureClamped(3, neutral)
        bindings.bindImage(0, subject.gateFine)
        bindings.bindImage(1, subject.gateCoarse)
        val tap = 1.6f
        // The third float is ceil(3 × gateSigma × 1.6), so gateSigma 2 gives ceil(9.6) = 10;
        // gateSigma and gateAlong then repeat around a 0.
        bindings.uploadUniforms(
            floatArrayOf(
                gateSigma, tap, ceil(3f * gateSigma * tap), gateAlong,
                gateSigma, gateAlong, 0f, gateSigma, gateAlong,
            ),
            0,
        )
    }
}
