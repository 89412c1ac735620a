package gartevo.sketchar.sketcher.sketchify.look

/**
 * Binds a pass between two sizes: reads [pass], writes [destination] and uploads the ratio of the
 * source height to the destination height.
 */
private class RatioPassAction(
    private val pass: GlTextureSpec,
    private val destination: GlTextureSpec,
    private val source: GlTextureSpec,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, pass)
        bindings.bindImage(0, destination)
        // Source height over destination height, e.g. 1024 over 256 gives 4. The second float is
        // always 0.
        bindings.uploadUniforms(
            floatArrayOf(source.height.toFloat() / destination.height, 0f), 0
        )
    }
}
