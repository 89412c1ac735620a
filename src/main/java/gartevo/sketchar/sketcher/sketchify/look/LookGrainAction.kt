/*
 * Binds a pass that combines the value buffer with mipmapped repeating grain, dark masses and the
 * object texture into the sketch image, with the ink-level buffer at binding 0.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class LookGrainAction(
    private val buffers: SketchBuffers,
    private val grain: GlTextureSpec,
    private val darkMasses: GlTextureSpec?,
    private val neutral: GlTextureSpec,
    private val objectTexture: GlTextureSpec,
    private val outputParams: FloatArray,
) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, buffers.value)
        bindings.bindTexture(1, grain, SamplerMode.MIP_REPEAT)
        // When there is no dark-mass texture, unit 2 gets the neutral texture, so the sampler
        // always has an input.
        bindings.bindTextureClamped(2, darkMasses ?: neutral)
        bindings.bindTextureClamped(3, objectTexture)
        bindings.bindImage(0, buffers.sketch)
        bindings.bindBufferBase(0, buffers.inkLevel)
        bindings.uploadUniforms(outputParams.copyOf(), 0)
    }
}
