/*
 * Binds the source buffer as input and the gray buffer as output image 0, passing isSRGB as a
 * single float uniform.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class LookToneAction(
    private val buffers: SketchBuffers,
    private val isSRGB: Float,
) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, buffers.source)
        bindings.bindImage(0, buffers.gray)
        bindings.uploadUniforms(floatArrayOf(isSRGB), 0)
    }
}
