/*
 * Binds set.lines and set.lineMask to texture slots 0 and 1 and set.fine to image slot 0, and
 * uploads no uniforms.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class SetSubjectUniforms(
    private val set: SketchBuffers,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, set.lines)
        bindings.bindTextureClamped(1, set.lineMask)
        bindings.bindImage(0, set.fine)
    }
}
