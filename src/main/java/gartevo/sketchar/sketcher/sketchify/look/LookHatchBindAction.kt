/*
 * Wraps another binding action and adds two images: the hatch texture, read-only on image unit 1,
 * and the value buffer as image 0.
 */
package gartevo.sketchar.sketcher.sketchify.look

import android.opengl.GLES31
import kotlin.jvm.internal.Ref

private class LookHatchBindAction(
    private val compose: (GlFilterRenderer.Bindings) -> Unit,
    private val hatch: Ref.ObjectRef<GlTextureSpec>,
    private val buffers: SketchBuffers,
) : (
    GlFilterRenderer.Bindings,
) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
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
        bindings.bindImage(0, buffers.value)
    }
}
