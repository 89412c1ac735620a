/*
 * Holds brush-screen values: texture extend factors and pixel sizes that any caller can reassign
 * at runtime, plus constants for the initial brush id, undo/redo codes and timing.
 */
package gartevo.sketchar.brush

object BrushConstants {
    var TEXTURE_EXTEND_X = 1.0f
    var TEXTURE_EXTEND_Y = 1.0f
    var PIXEL_SIZE_BIG = 12
    var PIXEL_SIZE_SMALL = 48
    var PIXEL_SIZE_LARGE = 48

    const val INIT_BRUSH_ID = "Pencil 2B"
    const val TYPE_UNDO = 0
    const val TYPE_REDO = 1

    const val AUTOSAVE_DELAY_IN_SECONDS = 20

    private const val HINT_SHOWN_IN_LESSONS = "hint_shown_in_lessons"

    const val AUTOSAVE_STROKE_POLL_MS = 100L
    /**
     * At the 100 ms poll interval, this limit allows 100 polls.
     */
    const val AUTOSAVE_STROKE_WAIT_LIMIT_MS = 10_000L

    /** Minimum interval between zoom/pan navigation updates (~30fps). */
    const val ZOOM_NAV_MIN_INTERVAL_MS = 33L

    val hintShownInLessons: String
        get() = HINT_SHOWN_IN_LESSONS
}
