package gartevo.sketchar.sketcher.sketchify.look

/** The masks and geometry the look pipeline consumes. */
class LookInputs(
    val masks: GlTextureSpec?,
    val geometry: FaceGeometry,
    val objectWeight: GlTextureSpec?,
) {
    /** Face zone mask, if any. */
    var faceZone: GlTextureSpec? = null

    /** Object weight data, if any. */
    var objectWeightData: ByteImage? = null
}
