/*
 * Binds set.fine and set.coarse to texture slots 0 and 1 and first and second to image slots 0 and
 * 1, then uploads one float uniform at offset 0.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class EdgeStrengthUniforms(
    private val set: SketchBuffers,
    private val first: GlTextureSpec,
    private val second: GlTextureSpec,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, set.fine)
        bindings.bindTextureClamped(1, set.coarse)
        bindings.bindImage(0, first)
        bindings.bindImage(1, second)
        bindings.uploadUniforms(floatArrayOf(0.004f), 0)
    }
}
