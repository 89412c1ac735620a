/*
 * Sets up one GPU filter pass that combines the value buffer with the pencil colour and blurred
 * layers and with the tile, grain, object and zone textures, and writes into the sketch image and
 * the ink-level buffer.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class LookApplyTexturesAction(
    private val buffers: SketchBuffers,
    private val pencil: PencilBuffers,
    private val tile: GlTextureSpec,
    private val grain: GlTextureSpec,
    private val objectTexture: GlTextureSpec,
    private val zoneTexture: GlTextureSpec,
    private val outputParams: FloatArray,
) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    /**
     * Tile uses mipmapped repeat and grain uses linear repeat, so both wrap across the frame;
     * every other input is clamped. A fresh copy of outputParams is uploaded on each call.
     */
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, buffers.value)
        bindings.bindTextureClamped(1, pencil.color)
        bindings.bindTextureClamped(2, pencil.blurredLayers)
        bindings.bindTexture(3, tile, SamplerMode.MIP_REPEAT)
        bindings.bindTexture(4, grain, SamplerMode.LINEAR_REPEAT)
        bindings.bindTextureClamped(5, objectTexture)
        bindings.bindTextureClamped(6, zoneTexture)
        bindings.bindImage(0, buffers.sketch)
        bindings.bindBufferBase(0, buffers.inkLevel)
        bindings.uploadUniforms(outputParams.copyOf(), 0)
    }
}
