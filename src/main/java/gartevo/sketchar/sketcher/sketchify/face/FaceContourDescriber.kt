/*
 * Builds a one-line debug text for a face: its bounding box as a short string, then whether its
 * required landmarks are present.
 */
package gartevo.sketchar.sketcher.sketchify.face

internal object FaceContourDescriber : (com.google.mlkit.vision.face.Face) -> CharSequence {
    override fun invoke(face: com.google.mlkit.vision.face.Face): CharSequence {
        val contours = face.boundingBox.toShortString()
        val complete = FaceLandmarkMapper.hasRequiredLandmarks(face)
        return "$contours contours=$complete"
    }
}
