/*
 * Binds source to texture slot 0 and pass to image slot 0; destination is read only for its width.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class RatioUniforms(
    private val source: GlTextureSpec,
    private val pass: GlTextureSpec,
    private val destination: GlTextureSpec,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, source)
        bindings.bindImage(0, pass)
        // The first float is source width over destination width, so 1024 over 512 gives 2.0; the
        // second is always 1.
        bindings.uploadUniforms(
            floatArrayOf(source.width.toFloat() / destination.width, 1f),
            0,
        )
    }
}
