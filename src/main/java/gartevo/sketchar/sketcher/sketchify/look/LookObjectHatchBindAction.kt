/*
 * Wraps another binding action, then binds the shared hatch texture read-only on image unit 1 and
 * the object hatch texture as output image 0.
 */
package gartevo.sketchar.sketcher.sketchify.look

import android.opengl.GLES31
import kotlin.jvm.internal.Ref

private class LookObjectHatchBindAction(
    private val compose: (GlFilterRenderer.Bindings) -> Unit,
    private val hatch: Ref.ObjectRef<GlTextureSpec>,
    private val objectHatch: GlTextureSpec,
) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        // compose runs first, so the image bindings below override anything it set on units 0 and
        // 1. The hatch Ref is read at call time.
        compose(bindings)
        // The hatch texture is read as an image on unit 1.
        GLES31.glBindImageTexture(
            1,
            hatch.element.id,
            0,
            false,
            0,
            GLES31.GL_READ_ONLY,
            hatch.element.format,
        )
        bindings.bindImage(0, objectHatch)
    }
}
