/*
 * Binds the tone buffer as input and the histogram buffer at binding 0, and uploads the step index
 * as the only uniform.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class LookStepAction(
    private val buffers: SketchBuffers,
    private val step: Int,
) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, buffers.tone)
        bindings.bindBufferBase(0, buffers.histogram)
        // The Int is converted to float, which is exact only up to 2^24.
        bindings.uploadUniforms(floatArrayOf(step.toFloat()), 0)
    }
}
