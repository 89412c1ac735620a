package gartevo.sketchar.sketcher.sketchify.look

/** Binds the second pass of a two-pass Gaussian blur: reads [pass], writes [destination], direction (0, 1). */
private class BlurDestinationAction(
    private val pass: GlTextureSpec,
    private val destination: GlTextureSpec,
    private val sigma: Float,
    private val radius: Int,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, pass)
        bindings.bindImage(0, destination)
        // The layout matches the first pass but uses direction (0, 1). Both passes together give
        // the 2-D blur.
        bindings.uploadUniforms(floatArrayOf(sigma, radius.toFloat(), 0f, 1f), 0)
    }
}
