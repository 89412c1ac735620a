/*
 * Binds every input of the full pencil pass and uploads the pencil parameters. The inputs are the
 * line and reach buffers, the optional pencil shading inputs, grain in two sampler modes, the
 * stroke, zone and object textures, the four subject masks, and the ink histogram buffer.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class LookPencilFullAction(
    private val buffers: SketchBuffers,
    private val pencil: PencilBuffers?,
    private val lineMasks: GlTextureSpec,
    private val tile: GlTextureSpec,
    private val pipeline: SketchPipeline,
    private val grain: GlTextureSpec,
    private val lineStrokes: LineStrokes,
    private val zoneTexture: GlTextureSpec,
    private val objectTexture: GlTextureSpec,
    private val subject: RenderTargets?,
    private val neutral: GlTextureSpec,
    private val pencilParams: FloatArray,
) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, buffers.lines)
        bindings.bindTextureClamped(1, buffers.reach)
        // The tone, field, soft tone, line mask and tile inputs, the levels buffer and the
        // coverage uniforms at index 1 are bound only when pencil buffers exist. Otherwise units 2
        // to 6 and buffer binding 1 keep whatever GL state an earlier pass left there.
        if (pencil != null) {
            bindings.bindTextureClamped(2, buffers.tone)
            bindings.bindTextureClamped(3, pencil.field)
            bindings.bindTextureClamped(4, pencil.softTone)
            bindings.bindTextureClamped(5, lineMasks)
            bindings.bindTexture(6, tile, SamplerMode.LINEAR_REPEAT)
            bindings.bindBufferBase(1, buffers.levels)
            bindings.uploadUniforms(pipeline.coverage.copyOf(), 1)
        }
        // The same grain texture is bound twice: on unit 7 with linear repeat and on unit 8 with
        // mipmapped mirrored wrap. This lets the shader sample it in both ways.
        bindings.bindTexture(7, grain, SamplerMode.LINEAR_REPEAT)
        bindings.bindTexture(8, grain, SamplerMode.MIP_MIRROR)
        bindings.bindTextureClamped(9, lineStrokes.strokes)
        bindings.bindTextureClamped(10, zoneTexture)
        bindings.bindTextureClamped(11, objectTexture)
        // Without a subject, units 12 to 15 all receive the neutral texture, so each of these
        // samplers has a bound input.
        bindings.bindTextureClamped(12, subject?.gate ?: neutral)
        bindings.bindTextureClamped(13, subject?.halo ?: neutral)
        bindings.bindTextureClamped(14, subject?.referenceLines ?: neutral)
        bindings.bindTextureClamped(15, subject?.referenceReach ?: neutral)
        bindings.bindBufferBase(0, buffers.inkHistogram)
        bindings.uploadUniforms(pencilParams.copyOf(), 0)
    }
}
