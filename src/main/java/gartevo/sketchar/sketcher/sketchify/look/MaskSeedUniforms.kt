/*
 * Binds masks to texture slot 0 and seed to image slot 0, and uploads no uniforms.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class MaskSeedUniforms(
    private val masks: GlTextureSpec,
    private val seed: GlTextureSpec,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, masks)
        bindings.bindImage(0, seed)
    }
}
