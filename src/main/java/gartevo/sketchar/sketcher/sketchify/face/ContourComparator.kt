/*
 * Orders ML Kit faces so that faces with the landmarks FaceLandmarkMapper requires come before
 * faces without them.
 */
package gartevo.sketchar.sketcher.sketchify.face

class ContourComparator<T> : java.util.Comparator<com.google.mlkit.vision.face.Face> {
    override fun compare(a: com.google.mlkit.vision.face.Face, b: com.google.mlkit.vision.face.Face): Int {
        val bComplete = gartevo.sketchar.sketcher.sketchify.face.FaceLandmarkMapper.hasRequiredLandmarks(b)
        val aComplete = gartevo.sketchar.sketcher.sketchify.face.FaceLandmarkMapper.hasRequiredLandmarks(a)
        // Booleans compare false before true, so the swapped arguments put complete faces first;
        // two faces that are both complete, or both not, compare equal.
        return compareValues(bComplete, aComplete)
    }
}
