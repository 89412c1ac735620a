/*
 * Wraps another binding action and then adds the hatch texture as output image 0.
 */
package gartevo.sketchar.sketcher.sketchify.look

import kotlin.jvm.internal.Ref

private class LookComposeHatchAction(
    private val compose: (GlFilterRenderer.Bindings) -> Unit,
    private val hatch: Ref.ObjectRef<GlTextureSpec>,
) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        compose(bindings)
        // This runs after compose, so it replaces any image 0 that compose bound. The Ref is read
        // here, at call time.
        bindings.bindImage(0, hatch.element)
    }
}
