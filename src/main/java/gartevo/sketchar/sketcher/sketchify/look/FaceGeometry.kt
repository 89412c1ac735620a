package gartevo.sketchar.sketcher.sketchify.look

/**
 * Face geometry uploaded as shader uniforms: whether a face is present ([hasFace]),
 * the chin position ([chinY]) and the face height ([faceHeight]).
 */
class FaceGeometry(
    val hasFace: Float,
    val chinY: Float,
    val faceHeight: Float,
) {
    /**
     * NONE uploads hasFace 0, chinY 1 and faceHeight 0 unchanged.
     */
    companion object {
        /** No face detected. */
        val NONE = FaceGeometry(hasFace = 0f, chinY = 1f, faceHeight = 0f)
    }
}
