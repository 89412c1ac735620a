package gartevo.sketchar.sketcher.sketchify

/**
 * The face landmark types used by sketchify.
 */
enum class FaceLandmarkType {
    /**
     * These values are the keys of SketchFace.landmarks, and each key maps to a list of points.
     */
    FACE_CONTOUR,
    LEFT_EYE,
    RIGHT_EYE,
    LEFT_EYEBROW,
    RIGHT_EYEBROW,
    NOSE,
    NOSE_CREST,
    MEDIAN_LINE,
    OUTER_LIPS,
    INNER_LIPS,
    LEFT_PUPIL,
    RIGHT_PUPIL
}
