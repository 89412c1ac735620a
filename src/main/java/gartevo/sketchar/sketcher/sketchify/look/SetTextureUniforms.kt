/*
 * Binds set.coarse to texture slot 0 and set.value to image slot 0, then uploads the single float
 * 16 at offset 0.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class SetTextureUniforms(
    private val set: SketchBuffers,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, set.coarse)
        bindings.bindImage(0, set.value)
        bindings.uploadUniforms(floatArrayOf(16f), 0)
    }
}
