package gartevo.sketchar.sketcher.sketchify.look

private class TensorBlurUniforms(
    private val blurred: GlTextureSpec,
    private val tensor: GlTextureSpec,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, tensor)
        bindings.bindImage(0, blurred)
        // Uploads the single constant 16 at offset 0. Tensor is read and blurred is written.
        bindings.uploadUniforms(floatArrayOf(16f), 0)
    }
}
