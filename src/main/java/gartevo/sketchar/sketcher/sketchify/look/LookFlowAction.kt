/*
 * Sets up a pass that reads the gray buffer, the line-stroke flow, and the zone and object
 * textures, and writes two results: the fine buffer as image 0 and the coarse buffer as image 1.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class LookFlowAction(
    private val buffers: SketchBuffers,
    private val lineStrokes: LineStrokes,
    private val zoneTexture: GlTextureSpec,
    private val objectTexture: GlTextureSpec,
    private val flowParams: FloatArray,
) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, buffers.gray)
        bindings.bindTextureClamped(1, lineStrokes.flow)
        bindings.bindTextureClamped(2, zoneTexture)
        bindings.bindTextureClamped(3, objectTexture)
        bindings.bindImage(0, buffers.fine)
        bindings.bindImage(1, buffers.coarse)
        // A fresh copy of flowParams is uploaded each time the action runs.
        bindings.uploadUniforms(flowParams.copyOf(), 0)
    }
}
