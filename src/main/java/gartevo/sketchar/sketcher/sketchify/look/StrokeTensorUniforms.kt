/*
 * Binds tensorBlurred to texture slot 0 and strokes.flow to image slot 0; StrokeStreakUniforms
 * later reads that same flow on texture slot 0.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class StrokeTensorUniforms(
    private val tensorBlurred: GlTextureSpec,
    private val strokes: LineStrokes,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, tensorBlurred)
        bindings.bindImage(0, strokes.flow)
    }
}
