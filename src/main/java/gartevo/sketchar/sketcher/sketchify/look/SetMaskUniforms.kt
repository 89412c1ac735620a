/*
 * Binds the gray, fine and coarse buffers of one SketchBuffers to texture slots 0 to 2, and its
 * reach buffer to image slot 0.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class SetMaskUniforms(
    private val set: SketchBuffers,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, set.gray)
        bindings.bindTextureClamped(1, set.fine)
        bindings.bindTextureClamped(2, set.coarse)
        bindings.bindImage(0, set.reach)
    }
}
