/*
 * Calls lessonFrames on this engine with three nulls and zero numbers.
 */
package gartevo.sketchar.pictureedit.style

suspend fun SketchifyEngine.lessonFramesContinuation() =
    lessonFrames(
        null,
        null,
        null,
        0f,
        0,
    )
