/*
 * Binds pencil.softTone, pencil.field and masks to texture slots 0 to 2, and the faceHistogram
 * buffer at base index 0.
 */
package gartevo.sketchar.sketcher.sketchify.look

private class PencilFaceUniforms(
    private val pencil: PencilBuffers,
    private val masks: GlTextureSpec,
    private val face: FaceGeometry,
) : (GlFilterRenderer.Bindings) -> Unit {
    override fun invoke(bindings: GlFilterRenderer.Bindings) {
        bindings.bindTextureClamped(0, pencil.softTone)
        bindings.bindTextureClamped(1, pencil.field)
        bindings.bindTextureClamped(2, masks)
        bindings.bindBufferBase(0, pencil.faceHistogram)
        // Sends the FaceGeometry values in constructor order, so FaceGeometry.NONE sends 0, 1, 0.
        bindings.uploadUniforms(
            floatArrayOf(face.hasFace, face.chinY, face.faceHeight),
            0,
        )
    }
}
