/*
 * Binds the ink histogram and ink level buffers at bindings 0 and 1 and uploads four fixed values:
 * 0.90, 0.97, 0.35 and 50.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class LookSetDefaultsAction(private val buffers: SketchBuffers) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindBufferBase(0, buffers.inkHistogram)
        bindings.bindBufferBase(1, buffers.inkLevel)
        bindings.uploadUniforms(floatArrayOf(0.90f, 0.97f, 0.35f, 50f), 0)
    }
}
