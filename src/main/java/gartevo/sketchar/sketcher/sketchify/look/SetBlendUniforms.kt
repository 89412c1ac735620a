/*
 * Binds set.gray to texture slot 0 and set.fine to image slot 0, and uploads no uniforms.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class SetBlendUniforms(
    private val set: SketchBuffers,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, set.gray)
        bindings.bindImage(0, set.fine)
    }
}
