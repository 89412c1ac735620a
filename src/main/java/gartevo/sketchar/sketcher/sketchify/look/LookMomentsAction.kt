/*
 * Binds the current gray texture as the input, the tensor and moments textures as images 0 and 1,
 * and uploads the reduced short side as the only uniform.
 */
package gartevo.sketchar.sketcher.sketchify.look

import kotlin.jvm.internal.Ref

private class LookMomentsAction(
    private val gray: Ref.ObjectRef<GlTextureSpec>,
    private val tensor: GlTextureSpec,
    private val moments: GlTextureSpec,
    private val reducedShortSide: Float,
) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        // gray is a Ref, so the texture held at call time is bound, not the one present at
        // construction.
        bindings.bindTextureClamped(0, gray.element)
        bindings.bindImage(0, tensor)
        bindings.bindImage(1, moments)
        bindings.uploadUniforms(floatArrayOf(reducedShortSide), 0)
    }
}
