/*
 * Binds the subject's gateFine and gateCoarse and the flow texture to texture slots 0 to 2, and
 * subject.gateRaw to image slot 0.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class FlowGateUniforms(
    private val subject: RenderTargets,
    private val flow: GlTextureSpec,
    private val gateAlong: Float,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, subject.gateFine)
        bindings.bindTextureClamped(1, subject.gateCoarse)
        bindings.bindTextureClamped(2, flow)
        bindings.bindImage(0, subject.gateRaw)
        // Four floats in order: the fixed pair -0.02 and 0.02, then 0.08, then the caller's
        // gateAlong.
        bindings.uploadUniforms(
            floatArrayOf(
                -0.02f, 0.02f,
                0.08f, gateAlong,
            ),
            0,
        )
    }
}
