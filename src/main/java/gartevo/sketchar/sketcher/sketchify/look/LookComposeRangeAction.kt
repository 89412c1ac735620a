/*
 * Runs the wrapped compose bindings, then binds the value buffer as image 0, replacing any image 0
 * that compose set.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class LookComposeRangeAction(
    private val compose: (GlFilterRenderer.Bindings) -> Unit,
    private val buffers: SketchBuffers,
) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        compose(bindings)
        bindings.bindImage(0, buffers.value)
    }
}
