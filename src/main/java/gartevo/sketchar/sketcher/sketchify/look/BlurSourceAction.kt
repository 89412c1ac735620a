package gartevo.sketchar.sketcher.sketchify.look

/** Binds the first pass of a two-pass Gaussian blur: reads [source], writes [pass], direction (1, 0). */
private class BlurSourceAction(
    private val source: GlTextureSpec,
    private val pass: GlTextureSpec,
    private val sigma: Float,
    private val radius: Int,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, source)
        bindings.bindImage(0, pass)
        // The uniforms are sigma, radius as a float, then direction (1, 0) along x.
        bindings.uploadUniforms(floatArrayOf(sigma, radius.toFloat(), 1f, 0f), 0)
    }
}
