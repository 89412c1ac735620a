/*
 * Binds the blurred tensor and blurred moments as clamped inputs and the pencil field as output
 * image 0, then uploads eight uniforms.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class LookBlurredMomentsAction(
    private val tensorBlurred: GlTextureSpec,
    private val momentsBlurred: GlTextureSpec,
    private val pencil: PencilBuffers,
    private val tuning: SketchTuning,
) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, tensorBlurred)
        bindings.bindTextureClamped(1, momentsBlurred)
        bindings.bindImage(0, pencil.field)
        // The shader reads these values by position: two constants first, then the form energy
        // pair, the hair energy pair, and the weakest and strongest epsilon. Reordering them
        // changes what the shader receives.
        bindings.uploadUniforms(
            floatArrayOf(
                1f,
                0.7853982f,
                tuning.formEnergy.first,
                tuning.formEnergy.second,
                tuning.hairEnergy.first,
                tuning.hairEnergy.second,
                tuning.epsilon.weakest,
                tuning.epsilon.strongest,
            ),
            0,
        )
    }
}
