/*
 * Binds the fine and coarse buffers with the line masks, stroke flow, zone and object textures and
 * the subject gate. The pass writes lines, strong lines and the two reference outputs as images 0
 * to 3.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class LookXdogFlowAction(
    private val buffers: SketchBuffers,
    private val lineMasks: GlTextureSpec,
    private val lineStrokes: LineStrokes,
    private val zoneTexture: GlTextureSpec,
    private val objectTexture: GlTextureSpec,
    private val subject: RenderTargets?,
    private val neutral: GlTextureSpec,
    private val pipeline: SketchPipeline,
    private val xdogParams: FloatArray,
    private val flowParams: FloatArray,
) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, buffers.fine)
        bindings.bindTextureClamped(1, buffers.coarse)
        bindings.bindTextureClamped(2, lineMasks)
        bindings.bindTextureClamped(3, lineStrokes.flow)
        bindings.bindTextureClamped(4, zoneTexture)
        bindings.bindTextureClamped(5, objectTexture)
        // Without a subject, the gate sampler gets the neutral texture.
        bindings.bindTextureClamped(6, subject?.gate ?: neutral)
        bindings.bindImage(0, buffers.lines)
        bindings.bindImage(1, buffers.strong)
        // Without a subject, reference images 2 and 3 both fall back to the pipeline's fallback
        // texture, so all four image units stay bound.
        bindings.bindImage(2, subject?.referenceLines ?: pipeline.textures.fallback)
        bindings.bindImage(3, subject?.referenceStrong ?: pipeline.textures.fallback)
        // Two uniform arrays are uploaded, xdogParams at index 0 and flowParams at index 1, each
        // as a fresh copy.
        bindings.uploadUniforms(xdogParams.copyOf(), 0)
        bindings.uploadUniforms(flowParams.copyOf(), 1)
    }
}
